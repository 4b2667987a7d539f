// Stand-in for Brigadier's CommandSyntaxException: a command the parser refused, with a readable message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
