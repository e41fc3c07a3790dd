/*
 * Sorts items by title ignoring case by comparing both titles uppercased in the default locale.
 */
package app.ads.adapter

import java.util.Locale

class UpperCaseComparator<T : Any?> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int = compareValues(
        (o1 as TitledItem).title.uppercase(Locale.getDefault()),
        (o2 as TitledItem).title.uppercase(Locale.getDefault())
    )
}
