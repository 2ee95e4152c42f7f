// Stand-in for Brigadier's command dispatcher: literal commands only.
package com.mojang.brigadier

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandDispatcher<S> {
    private val commands = HashMap<String, Command<S>>()
    fun register(builder: LiteralArgumentBuilder<S>) { commands[builder.name] = builder.command!! }
    /**
     * Unknown input throws IllegalArgumentException here; Brigadier throws CommandSyntaxException.
     */
    fun execute(input: String, source: S) =
        (commands[input] ?: throw IllegalArgumentException("Unknown command: $input")).run(CommandContext(source))
}
