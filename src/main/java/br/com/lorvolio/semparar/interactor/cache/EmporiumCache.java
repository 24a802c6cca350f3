/*
 * Declares the local store for Emporium records and the last-sync timestamp: single and bulk
 * writes, lookup by idEmporium, filtered listing and purging of rows whose status is not valid.
 */
package br.com.lorvolio.semparar.interactor.cache;

import br.com.lorvolio.semparar.entities.Emporium;

import java.util.List;

public interface EmporiumCache {
    
    void put(Emporium emporium);

    void putTimestamp(String timestamp);

    void putList(List<Emporium> emporiumList);

    void delete(int idEmporium);

    Emporium get(int idEmporium);

    String getTimestamp();

    List<Emporium> getAll();

    List<Emporium> getAllOfType(int type);

    void deleteInvalidStatus();
}
