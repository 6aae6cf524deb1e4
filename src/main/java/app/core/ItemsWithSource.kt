/*
 * Pairs a list of Album items with a PageToken of NameField.
 */
package app.core

class ItemsWithSource(
        val items : List<Album>,
        val source : PageToken<NameField>
)
