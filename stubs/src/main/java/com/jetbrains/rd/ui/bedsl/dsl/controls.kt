// Stand-in for the IDE host: the DSL that builds backend-described controls
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeMarginControl
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.RichText
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** A text box whose text is kept in step with [property] both ways for the lifetime. */
fun textBox(property: IProperty<String>, lifetime: Lifetime): BeTextBox {
  val text = Property(property.value)
  val box = BeTextBox(text)
  property.advise(lifetime) { text.value = it }
  text.advise(lifetime) { property.value = it }
  return box
}

fun label(text: String): BeLabel = BeLabel().apply { this.text.value = text }

fun richText(text: RichText): BeRichText = BeRichText(text)

fun icon(lifetime: Lifetime, icon: IPropertyView<Icon?>): BeIcon = BeIcon(icon)

fun horizontalGrid(init: BeGrid.() -> Unit): BeGrid = BeGrid(BeGrid.Orientation.Horizontal).apply(init)

fun verticalGrid(init: VerticalGridBuilder.() -> Unit): VerticalGridBuilder = VerticalGridBuilder().apply(init)

fun verticalGrid(id: String, init: SpanGridBuilder.() -> Unit): SpanGridBuilder = SpanGridBuilder(id).apply(init)

/** A label whose shown text follows [text] for the lifetime. */
fun label(text: IPropertyView<String>, lifetime: Lifetime): BeLabel {
  val label = BeLabel()
  text.advise(lifetime) { label.text.value = it }
  return label
}

/** A check box kept in step with [property] both ways for the lifetime. */
fun checkbox(text: String, property: IProperty<Boolean>, lifetime: Lifetime): BeCheckbox {
  val box = BeCheckbox(text, property.value)
  property.advise(lifetime) { box.isChecked.value = it }
  box.isChecked.advise(lifetime) { property.value = it }
  return box
}

/** A combo box of [items], its selection kept in step with [property] both ways for the lifetime. */
fun <T> combobox(property: IProperty<T>, lifetime: Lifetime, items: List<T>, presentation: (T) -> BeControl): BeComboBox {
  val presentations = items.map(presentation)
  val box = BeComboBox(presentations, null)
  property.advise(lifetime) { box.selected.value = presentations.getOrNull(items.indexOf(it)) }
  box.selected.advise(lifetime) { val i = presentations.indexOf(it); if (i >= 0) property.value = items[i] }
  return box
}

/** A combo box of [items] with control id [id]; the client's choice of another item is handed to [onChange]. */
fun <T> combobox(lifetime: Lifetime, items: List<T>, selected: T, id: String, onChange: (T) -> Unit, presentation: (T) -> BeControl): BeComboBox {
  val box = BeComboBox(items.map(presentation), presentation(selected))
  box.controlId.value = id
  box.selected.change.advise(lifetime) { val i = box.items.indexOf(it); if (i >= 0 && i < items.size) onChange(items[i]) }
  return box
}

fun scrollablePanel(policy: BeScrollbarPolicy, init: () -> BeControl): BeScrollablePanel = BeScrollablePanel(init(), policy)

fun <T : BeControl> T.withMargin(left: Int, top: Int = 0, right: Int = 0, bottom: Int = 0): T {
  margins.value = BeMargin(left, top, right, bottom)
  return this
}

fun <T : BeControl> T.withCustomTextStyle(style: BeFontStyle): T {
  textStyle.value = style
  return this
}

@JvmName("withMarginValue")
fun <T : BeControl> T.withMargin(margin: BeMargin): T {
  margins.value = margin
  return this
}

fun <T : BeControl> T.withBorder(border: BeBorder): T {
  this.border.value = border
  return this
}

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T {
  preferredSize.value = width to height
  return this
}

fun <T : BeControl> T.withMinSize(width: Int, height: Int): T {
  minHeight.value = height
  return withMinSize(width)
}

fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T {
  maxHeight.value = height
  return withMaxSize(width)
}

fun <T : BeControl> T.withMinSize(width: Int): T {
  minWidth.value = width
  return this
}

fun <T : BeControl> T.withMaxSize(width: Int): T {
  maxWidth.value = width
  return this
}

/** Makes [element] the only element of the grid. */
fun BeGrid.setElement(element: BeControl) {
  items.clear()
  items.add(element)
}

fun withMargin(control: BeControl, margin: BeMargin): BeControl = BeMarginControl(control, margin)

/** Validates the text with [rule] whenever it changes and keeps the result in the box's validation result. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox {
  text.advise(lifetime) {
    val check = rule(it)
    validationResult.value = ValidationResult(check.states, check.message)
  }
  return this
}
