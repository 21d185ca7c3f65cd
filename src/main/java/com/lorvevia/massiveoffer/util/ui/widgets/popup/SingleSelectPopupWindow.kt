/*
 * Declares an empty class with no members, constructor parameters or base type.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup

class SingleSelectPopupWindow
