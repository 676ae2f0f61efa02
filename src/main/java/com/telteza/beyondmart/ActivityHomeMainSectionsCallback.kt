/*
 * Forwards each emitted list of main sections to the sections adapter.
 */
package com.telteza.beyondmart

// Observe main sections
        class ActivityHomeMainSectionsCallback(
            private val sections: AdapterMainSections
        ) : (List<MainSection>) -> Unit {
        
            override fun invoke(list: List<MainSection>) {
                sections.submitList(list)
            }
        }
