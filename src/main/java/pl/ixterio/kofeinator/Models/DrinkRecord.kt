/*
 * Room entity holding one recorded drink: its name, factor, portion, caffeine amount and when it
 * was drunk. One constructor takes a Drink and a portion and computes caffeine as portion times
 * factor, rounded to two places. The other copies an id and a caffeine value given by the caller.
 * Both store the Calendar's millis and its year, month and day.
 */
package pl.ixterio.kofeinator.Models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

/**
 * Every column is nullable with a null default, so this() gives an empty record for both
 * constructors to fill.
 */
@Entity(tableName = "drink")
class DrinkRecord(
        @PrimaryKey
        var id: Int?=null,
        @ColumnInfo
        var drinkName: String?=null,
        @ColumnInfo
        var caffeineFactor:Double?=null,
        @ColumnInfo
        var portion: Int?=null,
        @ColumnInfo
        var caffeine: Double?=null,
        @ColumnInfo
        var date: Long?=null,
        @ColumnInfo
        var year:Int?=null,
        @ColumnInfo
        var month:Int?=null,
        @ColumnInfo
        var day:Int?=null
) {

    constructor(drink: Drink, portion:Int, cal:Calendar) : this(){
        this.drinkName = drink.drinkName
        this.portion = portion
        this.caffeineFactor = drink.caffeineFactor
        // Uses the factor assigned just above, so the order matters; portion 250 with factor 0.4
        // gives 100.0.
        this.caffeine = (portion * caffeineFactor!!).roundTo2DecimalPlaces()
        this.date = cal.timeInMillis
        this.year = cal.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so January is stored as 0.
        this.month = cal.get(Calendar.MONTH)
        this.day = cal.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * The caffeine value is stored as given, with no rounding.
     */
    constructor(id: Int, drinkName: String, caffeineFactor: Double, portion: Int, caffeine: Double, cal: Calendar): this(){
        this.id = id
        this.drinkName = drinkName
        this.caffeineFactor = caffeineFactor
        this.portion = portion
        this.caffeine = caffeine
        this.date = cal.timeInMillis
        this.year = cal.get(Calendar.YEAR)
        this.month = cal.get(Calendar.MONTH)
        this.day = cal.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * BigDecimal.valueOf reads the Double's shortest decimal form, so halves round up: 0.735 gives 0.74.
     */
    fun Double.roundTo2DecimalPlaces(): Double = BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).toDouble()
}
