/*
 * Inflates a chat contact row through ChatContactAdapter under the app theme and binds it with
 * ItemChatContactBinding. It then checks that AppResources gives the same ids as R for a layout, a
 * view, a color and a drawable.
 */
package com.telteza.beyondmart

import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.telteza.beyondmart.databinding.ItemChatContactBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesLoadTest {
    @Test
    fun chatContactRowInflatesUnderAppThemeWithAppResourcesIds() {
        // The theme wrapper lets the row's theme attributes resolve; the parent FrameLayout only
        // supplies that context.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_BeyondMart)
        val adapter = ChatContactAdapter(emptyList()) {}
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)

        val binding = ItemChatContactBinding.bind(holder.itemView)
        assertNotNull(binding.nameText)
        assertEquals(AppResources.layout.item_chat_contact, R.layout.item_chat_contact)
        assertEquals(AppResources.id.nameText, R.id.nameText)
        assertEquals(AppResources.color.primarytheme, R.color.primarytheme)
        assertEquals(AppResources.drawable.ic_profile, R.drawable.ic_profile)
    }
}
