/*
 * Shows one meal in a full-height bottom sheet where the user picks a variant, sets a quantity and
 * notes, toggles a favorite and adds the choice to the cart. newInstance flattens the meal into
 * fragment arguments, and onViewCreated rebuilds it, binds the views, then runs the favorite,
 * scroll-behavior, view, unit and listener setup in that order. Unit variants load in a coroutine
 * and become a row of chips led by a chip for the parent meal. Clicking a chip sets
 * selectedRelatedMeal, which basePrice, the price label and addToCart all read. A cart add that
 * goes through dismisses the sheet and then calls the optional onAddedToCart callback.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MealBottomSheet : BottomSheetDialogFragment() {

    /**
     * Rebuilt from the fragment arguments in onViewCreated, so it must not be read before that
     * method has run.
     */
    private lateinit var meal: MealWithRestaurant
    private lateinit var favoriteButton: ImageButton
    internal lateinit var shimmerUnits: ShimmerFrameLayout
    /**
     * Held only in this instance, not in the arguments; it runs after dismiss once an item has
     * been added to the cart.
     */
    private var onAddedToCart: (() -> Unit)? = null

    private lateinit var mealImage: ImageView
    private lateinit var mealName: TextView
    private lateinit var information: TextView
    private lateinit var mealPrice: TextView
    private lateinit var quantityText: TextView
    private lateinit var increaseButton: ImageView
    private lateinit var decreaseButton: ImageView
    private lateinit var addToCartButton: LinearLayout
    private lateinit var notes: EditText
    private lateinit var close: ImageButton
    internal lateinit var unitsContainer: LinearLayout
    internal lateinit var mainUnitContainer: HorizontalScrollView
    private lateinit var contentScroll: ScrollView

    /**
     * Remembers the highlighted chip so the next chip click can clear its selected state before
     * marking the new one.
     */
    private var selectedUnitView: View? = null
    private var selectedUnit: UnitItem? = null
    private var selectedRelatedMeal: MealWithRestaurant? = null // For child items

    private lateinit var sharedPrefs: SharedPreferences

    /**
     * Never drops below 1, because the decrease handler only subtracts while the value is above 1.
     */
    private var quantity: Int = 1
    /**
     * Refreshed by every updatePriceDisplay call, so it holds the per-unit price last shown rather
     * than the total.
     */
    private var currentBasePrice: Double = 0.0

    companion object {

        private const val TAG = "MealBottomSheet"
        private const val ARG_ID = "id"
        private const val ARG_RESTAURANT_ID = "restaurant_id"
        private const val ARG_NAME = "name"
        private const val ARG_IMAGE_URL = "image_url"
        private const val ARG_OLD_PRICE = "old_price"
        private const val ARG_NEW_PRICE = "new_price"
        private const val ARG_PREPARATION_TIME = "preparation_time"
        private const val ARG_SUBCATEGORY = "subcategory"
        private const val ARG_CATEGORY = "category"
        private const val ARG_LINKAGE = "linkage"
        private const val ARG_AVAILABILITY = "availability"
        private const val ARG_RATING = "rating"
        private const val ARG_DETAILS = "details"

        /**
         * Each meal field needed later is copied into the Bundle as a primitive or string; the
         * category list is joined with commas and split again on the way back.
         */
        fun newInstance(meal: MealWithRestaurant, onAddedToCart: (() -> Unit)? = null): MealBottomSheet {

            val fragment = MealBottomSheet()
            val args = Bundle().apply {
                putString(ARG_ID, meal.id)
                putString(ARG_RESTAURANT_ID, meal.restaurant_id)
                putString(ARG_NAME, meal.name)
                putString(ARG_IMAGE_URL, meal.imageUrl)
                putDouble(ARG_OLD_PRICE, meal.old_price)
                putDouble(ARG_NEW_PRICE, meal.new_price)

                putDouble(ARG_RATING, meal.rating)
                putString(ARG_DETAILS, meal.details)
                putInt(ARG_PREPARATION_TIME, meal.preparation_time)
                putString(ARG_SUBCATEGORY, meal.subcategory)
                putString(ARG_CATEGORY, meal.category?.joinToString(","))
                putString(ARG_AVAILABILITY, meal.avilability)
            }
            fragment.arguments = args
            fragment.onAddedToCart = onAddedToCart
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom bottom-sheet theme; it must run in onCreate, before the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        isCancelable = true
        DebugLogger.d(TAG, "onCreate: isCancelable = $isCancelable")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_meal_details, container, false)
        return view
    }

    override fun onStart() {
        super.onStart()

        // Stretches the dialog window to the full screen so the sheet has the whole height to
        // expand into.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.let { dlg ->
            // getBehavior creates the behavior when it does not exist yet.
            val behavior = dlg.behavior
            // Opens fully expanded; with skipCollapsed false, a downward drag can still stop at
            // the collapsed state before hiding.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = true

            behavior.isDraggable = true
            behavior.skipCollapsed = false

            DebugLogger.d(TAG, "onStart: behavior state = ${behavior.state}, isDraggable = true, isHideable = ${behavior.isHideable}")
        }
    }
    @RequiresApi(Build.VERSION_CODES.R)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With ADJUST_RESIZE, the window shrinks when the keyboard opens, so the notes field can
        // be scrolled into view above it.
        dialog?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val args = requireArguments()

        // Missing string arguments fall back to empty strings, and a missing category becomes
        // null; the trailing positional argument is passed as null.
        meal = MealWithRestaurant(
            id = args.getString(ARG_ID, ""),
            restaurant_id = args.getString(ARG_RESTAURANT_ID, ""),
            name = args.getString(ARG_NAME, ""),
            imageUrl = args.getString(ARG_IMAGE_URL, ""),
            old_price = args.getDouble(ARG_OLD_PRICE),
            new_price = args.getDouble(ARG_NEW_PRICE),
            rating = args.getDouble(ARG_RATING),
            details = args.getString(ARG_DETAILS, ""),
            preparation_time = args.getInt(ARG_PREPARATION_TIME),
            subcategory = args.getString(ARG_SUBCATEGORY),
            category = args.getString(ARG_CATEGORY)?.split(","),
            linkage = args.getString(ARG_LINKAGE)?.split(","),
            avilability = args.getString(ARG_AVAILABILITY, ""),
            null
        )


       // Every lateinit view is bound here, before the setup calls below, which would otherwise
       // hit uninitialized properties.
       mealImage = view.findViewById(R.id.mealImage)
        mealName = view.findViewById(R.id.mealName)
        information = view.findViewById(R.id.info)
        mealPrice = view.findViewById(R.id.mealPrice)
        quantityText = view.findViewById(R.id.quantityText)
        increaseButton = view.findViewById(R.id.increaseButton)
        decreaseButton = view.findViewById(R.id.decreaseButton)
        addToCartButton = view.findViewById(R.id.addToCartButton)
        notes = view.findViewById(R.id.notes)
        close = view.findViewById(R.id.close)
        unitsContainer = view.findViewById(R.id.unitsContainer)
        mainUnitContainer = view.findViewById(R.id.mainunitcontainer)
        contentScroll = view.findViewById(R.id.contentScroll)
        shimmerUnits = view.findViewById(R.id.shimmerUnits)
        favoriteButton = view.findViewById(R.id.favorite_btn)

        // Initialize SharedPreferences for favorites
        sharedPrefs = requireContext().getSharedPreferences("favorites", Context.MODE_PRIVATE)

        // Load favorite status
        var favoriteMeals: MutableSet<String> = sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        // The stored set is copied first because the set returned by getStringSet must not be
        // changed in place; the copy is edited and written back whole.
        var isFavorite = favoriteMeals.contains(meal.id)

        // Set initial icon
        updateFavoriteIcon(favoriteButton, isFavorite)

        // Handle favorite click
        favoriteButton.setOnClickListener {
            // The flag and the set captured by this listener stay in step across clicks, so
            // repeated taps alternate between adding and removing the id.
            isFavorite = !isFavorite
            if (isFavorite) {
                favoriteMeals.add(meal.id)
                Toast.makeText(context, "تم إضافة ${meal.name} إلى المفضلة ❤️", Toast.LENGTH_SHORT).show()
            } else {
                favoriteMeals.remove(meal.id)
                Toast.makeText(context, "تم إزالة ${meal.name} من المفضلة", Toast.LENGTH_SHORT).show()
            }
            // Replaces the entire stored set with the edited copy; apply writes it asynchronously.
            sharedPrefs.edit().putStringSet("meal_ids", favoriteMeals).apply()
            updateFavoriteIcon(favoriteButton, isFavorite)
        }

        // Setup all components
        setupBottomSheetBehavior()
        // setupViews first shows the parent meal at quantity 1; setupUnits can later swap in the
        // chip row, and the listeners read whatever selection is current at click time.
        setupViews()
        setupUnits()
        setupListeners()

        DebugLogger.d(TAG, "onViewCreated: setup complete")
    }

    /**
     * Picks the filled or outline drawable for the favorite state.
     */
    private fun updateFavoriteIcon(favoriteButton: ImageView, isFavorite: Boolean) {
        if (isFavorite) {
            favoriteButton.setImageResource(R.drawable.favorite)
        } else {
            favoriteButton.setImageResource(R.drawable.notfavorite)
        }
    }

    /**
     * Re-read on every scroll event so the behaviour follows the current scroll position: it is
     * draggable only while the content is at the top.
     */
    private fun setupBottomSheetBehavior() {
        // Observe ScrollView scroll to determine if we can collapse
        contentScroll.viewTreeObserver.addOnScrollChangedListener {
            // True when the content is scrolled away from the top, i.e. there is still room to
            // scroll up.
            val canScrollUp = contentScroll.canScrollVertically(-1)

            // When scrolled down, prevent collapse; when at top, allow collapse
            val behavior = (dialog as? BottomSheetDialog)?.behavior
            // Turning dragging off while scrolled down keeps an upward swipe inside the content
            // from pulling the sheet down instead.
            behavior?.isDraggable = !canScrollUp
            DebugLogger.d(TAG, "Scroll changed: canScrollUp=$canScrollUp, isDraggable=${!canScrollUp}")
        }
    }

    /**
     * Fills the header from the parent meal; since no related meal is chosen yet, basePrice here
     * equals meal.new_price.
     */
    private fun setupViews() {
        // Set main image
        Glide.with(requireContext())
            .load(meal.imageUrl)
            .into(mealImage)

        // Set basic info
        mealName.text = meal.name
        information.text = meal.details

        // Initialize quantity and price
        quantity = 1
        quantityText.text = quantity.toString()
        updatePriceDisplay(basePrice)
    }


    /**
     * Shows the shimmer placeholder, then fetches unit links for this meal and the display items
     * for their unit ids. Any exception in either fetch is treated as an empty result, which hides
     * the unit row instead of showing an error.
     */
    private fun setupUnits() {
        shimmerUnits.visibility = View.VISIBLE
        shimmerUnits.startShimmer() // Start animation
        mainUnitContainer.visibility = View.GONE

        viewLifecycleOwner.lifecycleScope.launch {
            val units = try { SupabaseClientMeals.fetchUnitsByItemId(meal.id) } catch (_: Exception) { null }
            val displayItems = if (units.isNullOrEmpty()) emptyList()
                               else try { UnifiedCatalogDataSource.fetchDisplayItemsByIds(units.map { it.unit_id }) } catch (_: Exception) { emptyList() }
            withContext(Dispatchers.Main) {
                // The shimmer is hidden one second after the results arrive, whether or not any
                // units were found.
                Handler(Looper.getMainLooper()).postDelayed({
                    shimmerUnits.stopShimmer() // Stop animation
                    shimmerUnits.visibility = View.GONE
                }, 1000)
                // With no display items the row stays hidden; otherwise it is cleared and rebuilt
                // so that the parent chip always comes first.
                if (displayItems.isEmpty()) {
                    mainUnitContainer.visibility = View.GONE
                } else {
                    mainUnitContainer.visibility = View.VISIBLE
                    unitsContainer.removeAllViews()
                    // Puts the parent chip first and selects it, which also resets the header
                    // image, name and price to the parent meal.
                    addDefaultChip()
                    displayItems.forEach { unitsContainer.addView(createUnitChipFromMeal(it)) }
                }
            }
        }
    }


    /**
     * Adds and selects the parent-meal chip. Its click listener replaces the one set in
     * createDefaultChip, and it clears selectedRelatedMeal so basePrice and addToCart return to
     * the parent meal.
     */
    internal fun addDefaultChip() {
        val defaultChip = createDefaultChip()
        unitsContainer.addView(defaultChip)
        defaultChip.isSelected = true
        selectedUnit = null
        selectedUnitView = defaultChip
        val chipRoot = defaultChip.findViewById<LinearLayout>(R.id.unitChipRoot)
        chipRoot.setOnClickListener {
            selectedUnitView?.isSelected = false
            chipRoot.isSelected = true
            selectedUnitView = chipRoot
            selectedRelatedMeal = null
            Glide.with(requireContext()).load(meal.imageUrl).into(mealImage)
            mealName.text = meal.name
            information.text = meal.details
            updatePriceDisplay(meal.new_price)
        }
        Glide.with(requireContext()).load(meal.imageUrl).into(mealImage)
        updatePriceDisplay(meal.new_price)
        mealName.text = meal.name
    }

    // Unified chip creator for related meals (shows name, details, price)
    internal fun createUnitChipFromMeal(relatedMeal: MealWithRestaurant): View {


        // Builds one chip for a related meal, using the same layout as the parent chip with its
        // add card hidden.
        val inflater = LayoutInflater.from(requireContext())
        val chip = inflater.inflate(R.layout.item_unit_chip, unitsContainer, false)
        val chipRoot = chip.findViewById<LinearLayout>(R.id.unitChipRoot)
        val chipImage = chip.findViewById<ImageView>(R.id.unitImage)
        val chipName = chip.findViewById<TextView>(R.id.unitName)
        val chipPrice = chip.findViewById<TextView>(R.id.unitPrice)
        val chipUnit = chip.findViewById<TextView>(R.id.unitunit)
        val addCard = chip.findViewById<CardView>(R.id.addcard)
        addCard.visibility = View.GONE
        chipName.text = relatedMeal.name
        // Details are cut to their first 30 characters to keep the chip compact.
        chipUnit.text = relatedMeal.details.take(30)
        // The price is truncated, not rounded: a new_price of 1500.75 shows as "1500 SYP".
        chipPrice.text = "${relatedMeal.new_price.toInt()} SYP"
        Glide.with(requireContext()).load(relatedMeal.imageUrl).into(chipImage)
        // Selecting this chip makes the related meal the source for the header, the price (through
        // basePrice) and the item added to the cart.
        chipRoot.setOnClickListener {
            selectedUnitView?.isSelected = false
            chipRoot.isSelected = true
            selectedUnitView = chipRoot
            selectedRelatedMeal = relatedMeal
            Glide.with(requireContext()).load(relatedMeal.imageUrl).into(mealImage)
            mealName.text = relatedMeal.name
            information.text = relatedMeal.details
            updatePriceDisplay(relatedMeal.new_price)
            currentBasePrice = relatedMeal.new_price
        }
        return chip
    }

    /**
     * Builds the parent-meal chip from the fragment's own meal; Glide and requireContext are only
     * used while the fragment is attached.
     */
    private fun createDefaultChip(): View {
        val inflater = LayoutInflater.from(requireContext())
        // Not attached yet: return a bare chip without content
        if (!isAdded) {
            // When detached, the chip is returned uninflated with content, so it has no text,
            // image or click listener.
            return inflater.inflate(R.layout.item_unit_chip, unitsContainer, false)
        }
        val chip = inflater.inflate(R.layout.item_unit_chip, unitsContainer, false)
        val chipRoot = chip.findViewById<LinearLayout>(R.id.unitChipRoot)
        val chipImage = chip.findViewById<ImageView>(R.id.unitImage)
        val chipName = chip.findViewById<TextView>(R.id.unitName)
        val chipPrice = chip.findViewById<TextView>(R.id.unitPrice)
        val chipUnit = chip.findViewById<TextView>(R.id.unitunit)
        val addCard = chip.findViewById<CardView>(R.id.addcard)
        addCard.visibility = View.GONE

        chipUnit.text= meal.details
        chipName.text = meal.name
        val newPrice = meal.new_price
        // A price of zero or less leaves the label blank instead of showing "0 SYP".
        chipPrice.text = if (newPrice > 0) "${newPrice.toInt()} " + "SYP" else ""
        if (isAdded) {
            Glide.with(requireContext()).load(meal.imageUrl).into(chipImage)
        }
        // Only reached when the chip is built while attached; addDefaultChip then sets a new
        // listener on this same root.
        chipRoot.setOnClickListener {
            selectedUnitView?.isSelected = false
            chipRoot.isSelected = true
            selectedUnitView = chipRoot
            selectedUnit = null // Show parent item
            if (isAdded) {
                Glide.with(requireContext()).load(meal.imageUrl).into(mealImage)
                updatePriceDisplay(newPrice)
                mealName.text = meal.name
            }
        }
        return chip
    }

    /**
     * Per-unit price: the chosen related meal's price, or the parent meal's price while the parent
     * chip is selected.
     */
    private val basePrice: Double get() =
        selectedRelatedMeal?.new_price ?: meal.new_price


    /**
     * Quantity changes recompute the total from basePrice, so the label follows whichever chip is
     * currently selected.
     */
    private fun setupListeners() {
        // Quantity controls
        increaseButton.setOnClickListener {
            quantity += 1
            quantityText.text = quantity.toString()
            updatePriceDisplay(basePrice)
        }

        decreaseButton.setOnClickListener {
            // Taps at quantity 1 are ignored, so the quantity and price stay as they are.
            if (quantity > 1) {
                quantity -= 1
                quantityText.text = quantity.toString()
                updatePriceDisplay(basePrice)
            }
        }

        // Add to cart
        addToCartButton.setOnClickListener {
            DebugLogger.d(TAG, "Add to cart clicked")
            addToCart()
        }

        // Close button
        close.setOnClickListener {
            DebugLogger.d(TAG, "Close button clicked, dismissing")
            dismiss()
        }

        // Notes focus
        notes.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The 200 ms delay lets the window resize for the keyboard before scrolling to the
                // bottom edge of the notes field.
                contentScroll.postDelayed({
                    contentScroll.smoothScrollTo(0, notes.bottom)
                }, 200)
            }
        }

    }


    /**
     * Stores the per-unit price and shows the total with no decimals in the default locale; for
     * example 1250.0 at quantity 3 shows "3750".
     */
    private fun updatePriceDisplay(basePrice: Double) {
        currentBasePrice = basePrice
        val total = basePrice * quantity
        mealPrice.text = String.format(Locale.getDefault(), "%.0f", total)
    }

    /**
     * Builds the cart item from the selected related meal, or the parent meal when none is
     * selected, together with the current quantity and typed notes.
     */
    private fun addToCart() {

        // Every field comes from the same source meal, so the id, price and restaurant always
        // describe one item.
        val cartItem = CartItem(
            id = (selectedRelatedMeal ?: meal).id,
            image = (selectedRelatedMeal ?: meal).imageUrl,
            item = (selectedRelatedMeal ?: meal).name,
            new_price = (selectedRelatedMeal ?: meal).new_price,
            quantity = quantity,
            describtion = (selectedRelatedMeal?.details ?: meal.details),
            category = (selectedRelatedMeal ?: meal).category,
            subcategory = (selectedRelatedMeal ?: meal).subcategory,
            notes = notes.text.toString(),
            restaurant_id = (selectedRelatedMeal ?: meal).restaurant_id
        )
        val finalName = (selectedRelatedMeal ?: meal).name
        // When CartRepository refuses items from this restaurant, the user is asked whether to
        // clear the cart first; cancelling adds nothing and leaves the sheet open.
        if (!CartRepository.canAddForRestaurant((selectedRelatedMeal ?: meal).restaurant_id)) {
            AlertDialog.Builder(requireContext())
                .setTitle("تنبيه")
                .setMessage("السلة تحتوي طلبات من مطعم آخر. هل تريد مسح السلة وإضافة الطلب من ${meal.restaurantName() ?: "المطعم الحالي"}?")
                .setPositiveButton("مسح وإضافة") { _, _ ->
                    CartRepository.clearCart(requireContext())
                    // The cart is cleared before the add, so the new item ends up as the only
                    // entry.
                    CartRepository.addItem(cartItem, requireContext())

                    Toast.makeText(requireContext(), "تم إضافة $finalName بعد مسح السلة ✅", Toast.LENGTH_SHORT).show()
                    DebugLogger.d(TAG, "Cart cleared and item added, dismissing")
                    // dismiss runs before the callback, so the caller reacts after the sheet has
                    // started closing.
                    dismiss()
                    onAddedToCart?.invoke()
                }
                .setNegativeButton("إلغاء", null)
                .show()
            // Stops here so the item is added only from the dialog's positive button, not also by
            // the direct path below.
            return
        }

        // Direct path when the cart accepts this restaurant: add, confirm with a toast, close,
        // then notify.
        CartRepository.addItem(cartItem, requireContext())

        Toast.makeText(requireContext(), "تم إضافة $finalName إلى السلة ✅", Toast.LENGTH_SHORT).show()
        DebugLogger.d(TAG, "Item added to cart, dismissing")
        dismiss()
        onAddedToCart?.invoke()
    }

    /**
     * Logs every dismissal, from the close button and from both add-to-cart paths, before
     * delegating to the base class.
     */
    override fun dismiss() {
        DebugLogger.d(TAG, "dismiss() called")
        super.dismiss()
    }
}
