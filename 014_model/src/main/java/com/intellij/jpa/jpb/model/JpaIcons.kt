package com.intellij.jpa.jpb.model

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

/**
 * Icons of the ORM views; each is a named 16x16 icon.
 */
object JpaIcons {
    class NamedIcon(val name: String) : Icon {
        override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
        override fun getIconWidth(): Int = 16
        override fun getIconHeight(): Int = 16
        override fun toString(): String = name
    }

    @JvmField val Jpa: Icon = NamedIcon("Jpa")
    @JvmField val Hibernate: Icon = NamedIcon("Hibernate")
    @JvmField val AttributeId: Icon = NamedIcon("AttributeId")
    @JvmField val AttributeBasic: Icon = NamedIcon("AttributeBasic")
    @JvmField val Relationship: Icon = NamedIcon("Relationship")

    object Relations {
        @JvmField val OneToOne: Icon = NamedIcon("OneToOne")
        @JvmField val OneToMany: Icon = NamedIcon("OneToMany")
        @JvmField val ManyToOne: Icon = NamedIcon("ManyToOne")
        @JvmField val ManyToMany: Icon = NamedIcon("ManyToMany")
        @JvmField val Embedded: Icon = NamedIcon("Embedded")
    }

    object SpringData {
        @JvmField val TransientEntityAttribute: Icon = NamedIcon("TransientEntityAttribute")
        @JvmField val SpringDataJdbc: Icon = NamedIcon("SpringDataJdbc")
    }
}
