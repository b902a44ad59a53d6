/*
 * Checks the generated binding for the main layout under Robolectric. Inflating the layout binds
 * the text field and the button, and binding a tree that lacks the button fails with the button's
 * full resource name.
 */
package com.example.tts_playload

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import com.example.tts_playload.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityMainBindingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun inflatesActivityMainWithBothViewsBound() {
        val binding = ActivityMainBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.editText, binding.editText.id)
        assertEquals(R.id.fab, binding.fab.id)
        // The button is a direct child of the root layout.
        assertEquals(binding.root, binding.fab.parent)
    }

    @Test
    fun bindingAViewWithoutTheFabNamesIt() {
        // This root holds only the text field, so bind finds editText but not fab and throws.
        val root = LinearLayout(context).apply { addView(EditText(context).apply { id = R.id.editText }) }
        val error = assertThrows(NullPointerException::class.java) { ActivityMainBinding.bind(root) }
        assertEquals("Missing required view with ID: com.example.tts_playload:id/fab", error.message)
    }
}
