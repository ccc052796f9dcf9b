// Stand-in for the IDE host: a kind of poly-symbols within a namespace
package com.intellij.polySymbols;

public record PolySymbolQualifiedKind(String namespace, String kind) {
}
