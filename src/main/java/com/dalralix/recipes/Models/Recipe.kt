/*
 * Holds one full recipe as mutable fields: its text, lists of steps and ingredients, a keyed map
 * of ingredient lists, and optional image, tip and dietary data. A Recipe can be built empty and
 * filled field by field, or built in one call by the long constructor, which first runs the empty
 * one and then assigns every field.
 */
package com.dalralix.recipes.Models

import java.util.ArrayList
import java.util.HashMap

/**
 * Fields marked lateinit have no value after the empty constructor. Reading one before it is
 * assigned throws UninitializedPropertyAccessException, so code that fills a Recipe field by field
 * must set each one before it is read.
 */
class Recipe {
    lateinit var title           : String
    lateinit var uri             : String
    lateinit var methodArray     : ArrayList<String>
    lateinit var method          : String
    lateinit var donor           : String
    lateinit var category        : String
    var img             : String? = null
    var imgDonor        : String? = null
    lateinit var preparationTime : String
    lateinit var cookingTime     : String
    var serves          : String? = null
    var recipeDescriptionText: String? = null
    lateinit var ingredientStringHtml  : String
    lateinit var ingredientsArray: ArrayList<String>
    /**
     * Maps each string key to its own list of strings, kept apart from the flat ingredientsArray.
     */
    lateinit var ingredientsArrayList: HashMap<String, ArrayList<String>>
    var recipeTipsArray : ArrayList<String>? = null
    var dietary : String? = null
    var id : Int? = null

    constructor(){}


    /**
     * Parameter order differs from field order: method comes after ingredientsArrayList, and img
     * and id come last, so positional callers must follow this list. serves and recipeTipsArray
     * must be non-null here, though their fields accept null. The lists and map are stored as the
     * same objects passed in, so later changes made by the caller show up in this Recipe.
     */
    constructor(title           : String,
                uri             : String,
                methodArray     : ArrayList<String>,
                donor           : String,
                category        : String,
                imgDonor        : String?,
                preparationTime : String,
                cookingTime     : String,
                serves          : String,
                recipeDescriptionText: String?,
                ingredientStringHtml  : String,
                ingredientsArray: ArrayList<String>,
                ingredientsArrayList : HashMap<String, ArrayList<String>>,
                method          : String,
                recipeTipsArray : ArrayList<String>,
                dietary         : String?,
                img             : String?,
                id              : Int?
                ) : this() {
        this.title                 = title
        this.uri                   = uri
        this.methodArray           = methodArray
        this.method                = method
        this.donor                 = donor
        this.category              = category
        this.img                   = img
        this.imgDonor              = imgDonor
        this.preparationTime       = preparationTime
        this.cookingTime           = cookingTime
        this.serves                = serves
        this.recipeDescriptionText = recipeDescriptionText
        this.ingredientStringHtml  = ingredientStringHtml
        this.ingredientsArray      = ingredientsArray
        this.ingredientsArrayList  = ingredientsArrayList
        this.recipeTipsArray       = recipeTipsArray
        this.dietary               = dietary
        this.id                    = id
    }

}
