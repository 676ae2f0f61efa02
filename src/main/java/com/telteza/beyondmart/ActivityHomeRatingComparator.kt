package com.telteza.beyondmart

// Sorts restaurants by rating, highest first
class ActivityHomeRatingComparator<T> : Comparator<PopularRestaurant> {
    override fun compare(a: PopularRestaurant, b: PopularRestaurant): Int {
            // Arguments are swapped (b before a) to reverse natural order, e.g. 4.8 sorts ahead of
            // 3.9.
            return compareValues(b.rating, a.rating)
        }
    }
