/*
 * Empty base that places fragments under RoboFragment, so RoboGuice handles their injection.
 */
package br.com.lorvolio.semparar.fragments.basefragments;

import roboguice.fragment.RoboFragment;

public class BaseFragment extends RoboFragment {
}
