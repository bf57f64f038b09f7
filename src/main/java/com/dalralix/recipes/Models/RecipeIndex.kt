/*
 * Holds the short form of a recipe used for listings: title, category, an ingredients string,
 * timing, servings, images and a favorite value. Both constructors set the same nine fields; the
 * second also takes an id, while the first leaves id null.
 */
package com.dalralix.recipes.Models

/**
 * There is no primary constructor, so each secondary one must assign title, category,
 * ingredientsString and favorite, the only fields without a default.
 */
class RecipeIndex {
    var title              : String
    var uri                : String? = null
    var cookingTime        : String? = null
    var serves             : String? = null
    var category           : String
    var ingredientsString  : String
    var img                : String? = null
    /**
     * Stored as a plain Int, and nothing in this class limits its range.
     */
    var favorite           : Int
    var imgDonor           : String? = null
    var id                 : Int? = null

    /**
     * Use this form when no id is known; id stays null. imgDonor comes third here, before
     * cookingTime, which differs from the field order, so positional callers must follow this
     * list.
     */
    constructor( title              : String,
                 uri                : String?,
                 imgDonor           : String?,
                 cookingTime        : String?,
                 serves             : String?,
                 category           : String,
                 ingredientsString  : String,
                 img                : String?,
                 favorite           : Int,
    ) {
        this.title              = title
        this.uri                = uri
        this.imgDonor           = imgDonor
        this.cookingTime        = cookingTime
        this.serves             = serves
        this.category           = category
        this.ingredientsString  = ingredientsString
        this.img                = img
        this.favorite           = favorite

    }
    /**
     * Same as the first constructor plus id. Since id is still nullable, passing null gives the
     * same object the first form would build.
     */
    constructor( title              : String,
                 uri                : String?,
                 imgDonor           : String?,
                 cookingTime        : String?,
                 serves             : String?,
                 category           : String,
                 ingredientsString  : String,
                 img                : String?,
                 favorite           : Int,
                 id                 : Int?,

    ) {
        this.title              = title
        this.uri                = uri
        this.imgDonor           = imgDonor
        this.cookingTime        = cookingTime
        this.serves             = serves
        this.category           = category
        this.ingredientsString  = ingredientsString
        this.img                = img
        this.favorite           = favorite
        this.id                 = id
    }
}
