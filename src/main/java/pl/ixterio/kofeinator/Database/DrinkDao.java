/*
 * Room generates this DAO. Each getAll returns LiveData that reruns its query and emits a new list
 * whenever the drink table changes; the overload with arguments keeps only one day's rows.
 */
package pl.ixterio.kofeinator.Database;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

import pl.ixterio.kofeinator.Models.DrinkRecord;

@Dao
public interface DrinkDao {

    @Insert
    void insert(DrinkRecord record);

    /**
     * Room finds the row to delete by its primary key.
     */
    @Delete
    void delete(DrinkRecord record);

    @Query("SELECT * FROM drink")
    LiveData<List<DrinkRecord>> getAll();

    /**
     * Month is 0-based, as DrinkRecord stores it.
     */
    @Query("SELECT * FROM drink WHERE year = :year AND month = :month AND day = :day")
    LiveData<List<DrinkRecord>> getAll(int year, int month, int day);
}
