/*
 * Holds one button's title and description resource ids, icon, optional color or background, and
 * its click action.
 */
package br.com.torlerel.fragment

import android.graphics.drawable.Drawable

class CustomButtonsModel(val title: Int,
                         val description: Int,
                         val drawable: Drawable?,
                         val color: Int? = null,
                         val background: Drawable? = null,
                         val onClickListener: ()-> Unit)
