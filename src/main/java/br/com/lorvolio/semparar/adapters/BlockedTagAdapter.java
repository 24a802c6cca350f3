package br.com.lorvolio.semparar.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import br.com.lorvolio.semparar.entities.BlockedTag;

import java.util.List;

/**
 * Spinner rows for the blocked tags, in list order, so a spinner position is also the position in the
 * caller's array. Each row shows "plate - tag".
 */
public class BlockedTagAdapter extends ArrayAdapter<String> {

    public BlockedTagAdapter(Context context, List<BlockedTag> blockedTags) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (BlockedTag blockedTag : blockedTags) {
            add(blockedTag.getPlate() + " - " + blockedTag.getTag());
        }
    }
}
