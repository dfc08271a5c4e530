package pl.ixterio.kofeinator.Database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import pl.ixterio.kofeinator.Models.DrinkRecord;

/**
 * The one database of the process. Queries may run on the main thread, where the screens insert
 * and delete records.
 */
@Database(entities = {DrinkRecord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract DrinkDao drinkDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "drinks.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
