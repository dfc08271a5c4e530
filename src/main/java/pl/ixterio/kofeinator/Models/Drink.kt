/*
 * Immutable drink description: name, caffeine factor and default portion size.
 */
package pl.ixterio.kofeinator.Models

class Drink(val drinkName:String, val caffeineFactor:Double, val defaultPortion:Int)
