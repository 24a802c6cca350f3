/*
 * Keeps Emporium rows in the ActiveAndroid database and the sync timestamp in shared preferences.
 * put merges one incoming record into the row with the same idEmporium, or removes that row when
 * the incoming status is not 1. putList runs put for each record and then deleteInvalidStatus, all
 * inside one transaction. getAll and getAllOfType return only rows with status 1, while get looks
 * up by idEmporium without checking status.
 */
package br.com.lorvolio.semparar.interactor.cache;

import android.content.Context;
import android.util.Log;

import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.util.MySharedPreferences;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import java.util.List;

import javax.inject.Inject;

public class EmporiumCacheImpl implements EmporiumCache{
    /**
     * Status value that marks a record as valid; put and the list queries treat every other value
     * as removed.
     */
    private static final int VALID_STATUS = 1;
    @Inject
    private Context context;
    @Override
    public void put(Emporium emporium) {

        // Matches on the server key idEmporium, not on the database id; the result is null when no
        // row has that key.
        Emporium cachedEmporium = new Select()
                .from(Emporium.class)
                .where("idEmporium = ?", emporium.getIdEmporium())
                .executeSingle();

        //Alterou o status, não é mais considerado válido, apagar da base local
        if(cachedEmporium != null && emporium.getStatus() != VALID_STATUS) {
            delete(cachedEmporium.getIdEmporium());
        }
        // An invalid incoming record stops here: nothing is saved, and any matching row was
        // already removed above. Example: status 0 for idEmporium 7 deletes row 7 and writes
        // nothing.
        if (emporium.getStatus() == VALID_STATUS) {

            // When both sides have an address, the cached Address row is updated field by field
            // and saved in place, so its database id and the link from the Emporium row stay the
            // same.
            if (cachedEmporium != null && cachedEmporium.getAddress() != null && emporium.getAddress() !=null) {
                cachedEmporium.getAddress().setCity(emporium.getAddress().getCity());
                cachedEmporium.getAddress().setComplement(emporium.getAddress().getComplement());
                cachedEmporium.getAddress().setCountry(emporium.getAddress().getCountry());
                cachedEmporium.getAddress().setLatitude(emporium.getAddress().getLatitude());
                cachedEmporium.getAddress().setLongitude(emporium.getAddress().getLongitude());
                cachedEmporium.getAddress().setNumber(emporium.getAddress().getNumber());
                cachedEmporium.getAddress().setState(emporium.getAddress().getState());
                cachedEmporium.getAddress().setTown(emporium.getAddress().getTown());
                cachedEmporium.getAddress().setStreet(emporium.getAddress().getStreet());
                cachedEmporium.getAddress().save();
            }

            //Ainda não existe na base local (ou está sem endereço), então há um novo endereço
            if((cachedEmporium == null || cachedEmporium.getAddress() == null) && emporium.getAddress() != null)
                emporium.getAddress().save();


            //Emporium já existe em base local? update dados
            if (cachedEmporium != null) {
                // Only these fields are copied. The cached row keeps its own database id and its
                // address reference, or takes the address saved above when it had none.
                cachedEmporium.setIdEmporium(emporium.getIdEmporium());
                cachedEmporium.setName(emporium.getName());
                cachedEmporium.setIdSemparar(emporium.getIdSemparar());
                cachedEmporium.setStatus(emporium.getStatus());
                cachedEmporium.setType(emporium.getType());
                if (cachedEmporium.getAddress() == null)
                    cachedEmporium.setAddress(emporium.getAddress());
                cachedEmporium.save();
            } else {
                // For a new record the address was saved just above, so it already has a database
                // id when the Emporium row that references it is saved.
                emporium.save();
            }
        }
    }

    @Override
    public void putTimestamp(String timestamp) {
        // Stored under the lastUpdate key, which getTimestamp reads back.
        MySharedPreferences.persist(context, "lastUpdate", timestamp);
    }

    @Override
    public void putList(List<Emporium> emporiumList) {
        // Every write in the batch shares one transaction. If any put or the purge throws,
        // setTransactionSuccessful is never reached and endTransaction rolls the whole batch back.
        ActiveAndroid.beginTransaction();
        try {
            for (Emporium emporium : emporiumList)
               put(emporium);
            // Runs after the loop, so rows already holding an invalid status are purged in the
            // same transaction, including rows that no incoming record touched.
            deleteInvalidStatus();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the caller carries on as if the call
            // had returned normally.
            Log.e("EmporiumCacheImpl", e.getMessage());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    @Override
    public void delete(int idEmporium) {
        Emporium cachedEmporium = new Select()
                .from(Emporium.class)
                .where("idEmporium = ?", idEmporium)
                .executeSingle();
        // An unknown id is ignored.
        if (cachedEmporium != null)
            cachedEmporium.delete();
    }

    @Override
    public Emporium get(int idEmporium) {
        // Returns the row for idEmporium whatever its status, or null when there is none.
        return new Select()
                .from(Emporium.class)
                .where("idEmporium = ?", idEmporium)
                .executeSingle();
    }

    @Override
    public String getTimestamp() {
        // Until a timestamp has been stored, this returns a fixed default string.
        return MySharedPreferences.retrieve(context, "lastUpdate", "201001011000");
    }

    @Override
    public List<Emporium> getAll() {
        return new Select()
                .from(Emporium.class)
                .where("status = ?", VALID_STATUS)
                .execute();
    }
    
    @Override
    public List<Emporium> getAllOfType(int type) {
        // Returns only valid rows of the given numeric type; the interactor passes
        // Emporium.TYPE.getValue().
        return new Select()
                .from(Emporium.class)
                .where("status = ? AND type = ?", VALID_STATUS, type)
                .execute();
    }

    @Override
    public void deleteInvalidStatus() {
        // Loads every row whose status is not 1 and deletes each one through the model rather than
        // with a single SQL delete.
        List<Emporium> emporiums =
                new Select()
                .from(Emporium.class)
                .where("status != ? ", VALID_STATUS)
                .execute();

        for (Emporium emporium : emporiums){
            emporium.delete();
        }
    }
}
