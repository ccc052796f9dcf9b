package app.routing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ContextRegistryTest {

    @Test
    void namedContextIsRegisteredAttachedAndRemoved() {
        ContextRegistry registry = ContextHolder.getContextRegistry();
        List<ContextHolder> attached = new ArrayList<>();
        Tracks tracks = attached::add;
        Map map = registry.newDefaultImplementations();
        map.put(Tracks.class, tracks);
        registry.registerContext("grid", map);

        assertTrue(registry.getContextNames().contains("grid"));
        assertTrue(registry.getComponent("grid", PathCalculator.class) instanceof DefaultPathCalculator);
        assertSame(tracks, registry.getComponent("grid", Tracks.class));
        assertNull(registry.getComponent("grid", Bounds.class));

        ContextHolder holder = new ContextHolder();
        registry.attachContext(holder, "grid");
        assertEquals("grid", ContextHolder.getContext(holder).name);
        assertEquals(List.of(holder), attached);
        registry.attachContext(holder, "grid");
        assertEquals(1, attached.size(), "attaching the context a holder has is a no-op");

        registry.removeContext("grid");
        assertFalse(registry.getContextNames().contains("grid"));
        assertNull(registry.getComponent("grid", Tracks.class));
        assertThrows(IllegalArgumentException.class, () -> registry.attachContext(holder, "grid"));
        assertEquals("grid", ContextHolder.getContext(holder).name, "a refused attach leaves the holder as it was");
    }

    @Test
    void contextWithoutPathCalculatorOrBendHandlerIsRefused() {
        ContextRegistry registry = ContextHolder.getContextRegistry();
        Map noCalculator = registry.newDefaultImplementations();
        noCalculator.remove(PathCalculator.class);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> registry.registerContext("broken", noCalculator));
        assertEquals("Need PathCalculator instance!", e.getMessage());

        Map noBendHandler = registry.newDefaultImplementations();
        noBendHandler.remove(BendHandler.class);
        e = assertThrows(IllegalArgumentException.class, () -> registry.registerContext("broken", noBendHandler));
        assertEquals("Need BendHandler instance!", e.getMessage());
        assertFalse(registry.getContextNames().contains("broken"));
    }
}
