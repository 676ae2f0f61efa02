/*
 * Renders a vertical list of market sections, where each section's style number picks both its
 * layout and how its contents are shown. Each holder finds its optional views once, then on bind
 * fills the background and title, builds an auto-looping image banner for style 5, and sets up a
 * nested meal list for styles 1 to 4. Tapping the show-all link, the background on styles 1 and 2,
 * or a banner page opens AllItemsActivity with the section's details as extras. Replacing the data
 * redraws every row.
 */
package com.telteza.beyondmart

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telteza.beyondmart.SupabaseClientMeals.MarketSection
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator

class MarketSectionsAdapter(
    private var sections: List<MarketSectionWithMeals>,
    private val onMealClick: (MealWithRestaurant) -> Unit,
    private val onRestaurantClick: (String) -> Unit,
    private val sharedPrefs: android.content.SharedPreferences,
    private val context: android.content.Context,
    private val activityName: String
) : RecyclerView.Adapter<MarketSectionsAdapter.SectionViewHolder>() {

    /**
     * The style number is also the view type, so RecyclerView only reuses holders between sections
     * of the same style, and onCreateViewHolder receives that style.
     */
    override fun getItemViewType(position: Int): Int {
        return sections[position].section.style
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        // Styles 1 to 5 each have their own layout, and any other value falls back to the style 1
        // layout. The holder still keeps the raw value, so style 7 inflates the style 1 layout,
        // but bind matches no list branch for it and hides the nested list.
        val layoutId = when (viewType) {
            1 -> R.layout.item_section_style1
            2 -> R.layout.item_section_style2
            3 -> R.layout.item_section_style3
            4 -> R.layout.item_section_style4
            5 -> R.layout.item_section_style5  // Carousel
            else -> R.layout.item_section_style1
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The view type is handed to the holder so bind can branch on the style without reading it
        // from the section again.
        return SectionViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // The callbacks and prefs are passed in on every bind instead of being stored in the
        // holder.
        holder.bind(sections[position], onMealClick, onRestaurantClick, sharedPrefs, context)
    }

    override fun getItemCount() = sections.size

    /**
     * Replaces the whole list and redraws every row with no diffing, so each visible section's
     * nested adapter is built again.
     */
    fun updateData(newSections: List<MarketSectionWithMeals>) {
        sections = newSections
        notifyDataSetChanged()
    }

    /**
     * The views are looked up once at creation. Each one is nullable because a style's layout may
     * lack some ids, and bind skips the missing ones through safe calls.
     */
    class SectionViewHolder(itemView: View, private val style: Int) : RecyclerView.ViewHolder(itemView) {
        private val backgroundImage: ImageView? = itemView.findViewById(R.id.section_background)
        private val titleText: TextView? = itemView.findViewById(R.id.section_title)
        private val itemsRecyclerView: RecyclerView? = itemView.findViewById(R.id.section_items_recycler)
        private val showall: TextView? = itemView.findViewById(R.id.showall)

        companion object {
            // Starts AllItemsActivity with the section's image, name, id, full category list and
            // style; the list is copied into an ArrayList so it can be stored as an Intent extra.
            private fun launchAllItemsFromBackground(context: android.content.Context, section: MarketSection, view: View) {
                val intent = Intent(context, AllItemsActivity::class.java).apply {
                    putExtra("section_img", section.backgroundimg)
                    putExtra("section_name", section.name)
                    putExtra("section_id", section.id)
                    putExtra("categories", ArrayList(section.category))
                    putExtra("style", section.style)
                }
                context.startActivity(intent)
            }

            // Sends the same extras as the background path, and is wired to the show-all link for
            // every style.
            private fun launchAllItemsFromShowAll(context: android.content.Context, section: MarketSection, view: View) {
                val intent = Intent(context, AllItemsActivity::class.java).apply {
                    putExtra("section_img", section.backgroundimg)
                    putExtra("section_name", section.name)
                    putExtra("section_id", section.id)
                    putExtra("categories", ArrayList(section.category))
                    putExtra("style", section.style)
                }
                context.startActivity(intent)
            }
        }

        // Splits the comma-separated image list and pairs it with the categories,
        // trimming the longer list so both have the same size
        private fun processCarouselData(backgroundImg: String?, categories: List<String>): Triple<List<String>, List<String>, Boolean> {
            // A null string gives an empty list; otherwise it splits on a comma plus any following
            // spaces and drops blank pieces, e.g. "a.jpg, b.jpg,," becomes [a.jpg, b.jpg].
            val images = backgroundImg?.split(Regex(",\\s*"))?.map { it.trim() }?.filter { it.isNotBlank() } ?: emptyList()

            // The cases are tried in order. With no categories the else branch trims images to
            // zero, e.g. 3 images and 0 categories give two empty lists, which bind then treats as
            // nothing to show.
            return when {
                // Equal sizes above one keep both lists whole, e.g. 3 images and 3 categories give
                // a three-page carousel.
                images.size == categories.size && categories.size > 1 -> {
                    Triple(images, categories, true)
                }
                // A single image: no carousel effect
                images.size == 1 -> {
                    // Checked before the size comparisons, so one image with three categories
                    // returns all three categories unchanged.
                    Triple(images, categories, false)
                }
                // E.g. 2 images with 4 categories keep the first 2 categories. No images with any
                // categories also lands here and gives two empty lists.
                images.size < categories.size -> {
                    Triple(images, categories.take(images.size), true)
                }
                else -> {
                    // images.size > categories.size
                    Triple(images.take(categories.size), categories, true)
                }
            }
        }

        fun bind(
            sectionWithMeals: MarketSectionWithMeals,
            onMealClick: (MealWithRestaurant) -> Unit,
            onRestaurantClick: (String) -> Unit,
            sharedPrefs: android.content.SharedPreferences,
            context: android.content.Context
        ) {
            val section = sectionWithMeals.section
            val meals = sectionWithMeals.meals

            // Style 4 hides the background image
            backgroundImage?.let { bg ->
                if (!section.backgroundimg.isNullOrEmpty() && style != 4) {
                    // A non-empty image on any style but 4 loads with a dark shimmer placeholder.
                    // With no image, styles other than 4 show a transparent background, and style
                    // 4 hides the view in either case.
                    bg.loadWithShimmer( section.backgroundimg,R.drawable.bg_shimmer_card_dark)
                } else if (style != 4) {
                    bg.setImageResource(android.R.color.transparent)
                } else {
                    bg.visibility = View.GONE
                }
            }

            titleText?.text = section.name

            // Carousel Handling (Style 5)
            if (style == 5) {
                // Unpacks the images, the categories paired with them, and whether the banner
                // should page as a carousel.
                val (images, carouselCategories, shouldShowCarousel) = processCarouselData(
                    section.backgroundimg,
                    section.category
                )

                // Looked up on each bind rather than cached like the other views; it is null in
                // layouts that have no carousel_banner.
                val banner = itemView.findViewById<Banner<String, BannerImageAdapter>>(R.id.carousel_banner)

                if (images.isNotEmpty() && banner != null) {
                    val indicator = CircleIndicator(context)

                    // With a single image no categories were trimmed, so the section's own list is
                    // the same one the helper returned.
                    val categoryList = if (!shouldShowCarousel) {
                        section.category
                    } else {
                        carouselCategories
                    }

                    // Clicking a page opens AllItemsActivity for only that page's category and
                    // uses the clicked image as the section image. The show-all path instead
                    // passes every category and the raw image string.
                    val adapter = BannerImageAdapter(
                        images,
                        categoryList,
                        shouldShowCarousel
                    ) { category, clickedImageUrl ->
                        val intent = Intent(context, AllItemsActivity::class.java).apply {
                            putExtra("section_img", clickedImageUrl)
                            putExtra("section_name", section.name)
                            putExtra("section_id", section.id)
                            putExtra("categories", ArrayList(listOf(category)))
                            putExtra("style", section.style)
                        }
                        context.startActivity(intent)
                    }

                    banner.apply {
                        setAdapter(adapter)
                        setOrientation(Banner.HORIZONTAL)
                        setIndicator(indicator)
                        setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                        setIndicatorMargins(
                            IndicatorConfig.Margins(
                                0,
                                0,
                                0,
                                12
                            )
                        )
                        // Pages advance every 3000 ms while auto loop is on, and swiping stays
                        // enabled so the user can page by hand.
                        setLoopTime(3000)
                        isAutoLoop(true)
                        setUserInputEnabled(true)
                        start()
                    }

                    // The banner can follow the host's lifecycle only when the Context is a
                    // LifecycleOwner; otherwise no observer is added.
                    if (context is androidx.lifecycle.LifecycleOwner) {
                        banner.addBannerLifecycleObserver(context)
                    }

                    // Visibility is set on both paths because a holder reused for another style 5
                    // section may have been hidden earlier.
                    banner.visibility = View.VISIBLE
                } else {
                    banner?.visibility = View.GONE
                }
            }

            // Styles 1, 2 and 3 show a horizontal list, style 4 a vertical one, and every other
            // style, 5 included, hides the nested list.
            itemsRecyclerView?.let { recyclerView ->
                when (style) {
                    1 -> {
                        // A horizontal grid with a span count of 1 lays the meals out in a single
                        // scrolling row.
                        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 1, GridLayoutManager.HORIZONTAL, false)
                        recyclerView.adapter = AdapterSpecial(meals, onMealClick, { onRestaurantClick(it.restaurant_id) }, false, false, sharedPrefs)
                    }

                    2, 3 -> {
                        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 1, GridLayoutManager.HORIZONTAL, false)
                        recyclerView.adapter = AdapterSpecial(meals, onMealClick, { onRestaurantClick(it.restaurant_id) }, false, false, sharedPrefs)
                    }

                    4 -> {
                        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
                        // subList gives a view of the first six meals, e.g. 10 meals show 6, while
                        // six or fewer pass through as they are.
                        val limitedMeals = if (meals.size > 6) meals.subList(0, 6) else meals // at most 6 items
                        // The first boolean passed to AdapterSpecial is true only here, for the
                        // vertical style 4 list.
                        recyclerView.adapter = AdapterSpecial(limitedMeals, onMealClick, { onRestaurantClick(it.restaurant_id) },true, false, sharedPrefs)
                    }

                    else -> {
                        recyclerView.visibility = View.GONE
                    }
                }
            }

            // Click handling
            showall?.setOnClickListener { launchAllItemsFromShowAll(context, section, it) }
            // Styles 1 and 2 make the background open all items, styles 3 and 4 hide it, and style
            // 5 adds no background click.
            when (style) {
                1 -> backgroundImage?.let { bg ->
                    bg.setOnClickListener { launchAllItemsFromBackground(context, section, it) }
                }
                2 -> backgroundImage?.let { bg ->
                    bg.setOnClickListener { launchAllItemsFromBackground(context, section, it) }
                }
                3 -> {
                    // The image may already have been loaded above, but hiding the view here means
                    // style 3 never shows a background.
                    backgroundImage?.visibility = View.GONE
                }
                4 -> {
                    backgroundImage?.visibility = View.GONE
                }
            }
        }
    }
}
