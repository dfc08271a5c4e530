/*
 * Exposes all drink records from the app database as observable data, queried once when this view
 * model is created and kept for its lifetime.
 */
package pl.ixterio.kofeinator.Models;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import java.util.List;

import pl.ixterio.kofeinator.Database.AppDatabase;

public class DrinkRecordViewModel extends AndroidViewModel {

    /**
     * Assigned only in the constructor, so every getDrinkList call returns this same LiveData
     * instance.
     */
    private final LiveData<List<DrinkRecord>> drinkList;


    public DrinkRecordViewModel(@NonNull Application application) {
        super(application);
        AppDatabase database = AppDatabase.getInstance(this.getApplication());
        drinkList = database.drinkDao().getAll();
    }

    public LiveData<List<DrinkRecord>> getDrinkList() {
        return drinkList;
    }

}
