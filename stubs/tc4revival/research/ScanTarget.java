// Stand-in for the tc4revival research API: what a scan found and the aspects it teaches.
package tc4revival.research;

import java.util.Optional;

import tc4revival.aspect.AspectAmounts;

public record ScanTarget(Block target, PlayerKnowledge.ScanKind kind, Optional<String> id, AspectAmounts aspects) {
    public record Block(String key, int meta) {}
}
