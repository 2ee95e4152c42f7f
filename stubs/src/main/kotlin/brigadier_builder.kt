// Stand-in for Brigadier's literal argument builder.
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command

class LiteralArgumentBuilder<S>(val name: String) {
    var command: Command<S>? = null
    fun executes(command: Command<S>) = apply { this.command = command }
}
