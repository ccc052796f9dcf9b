package app.routing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigRegistryTest {

    @Test
    void namedConfigurationIsAddedLookedUpAppliedAndRemoved() {
        ConfigRegistry registry = NodeRealizer.getConfigRegistry();
        List<NodeRealizer> configured = new ArrayList<>();
        C handler = configured::add;
        CompositeInputMode inputMode = new CompositeInputMode();
        Map map = registry.createMap();
        map.put(C.class, handler);
        map.put(Nh.class, inputMode);
        registry.addConfiguration("rounded", map);

        assertSame(inputMode, registry.getProvider("rounded", Nh.class));
        assertNull(registry.getProvider("rounded", jh.class));
        assertNull(registry.getProvider("rounded", CompositeInputMode.class), "keys match by exact class");
        assertTrue(registry.getConfigurationNames().contains("rounded"));

        NodeRealizer realizer = new NodeRealizer();
        registry.setConfiguration(realizer, "rounded");
        assertEquals("rounded", realizer.configuration.name);
        assertEquals(List.of(realizer), configured);
        registry.setConfiguration(realizer, "rounded");
        assertEquals(1, configured.size(), "the same configuration is not applied twice");

        registry.removeConfiguration("rounded");
        assertFalse(registry.getConfigurationNames().contains("rounded"));
        assertNull(registry.getProvider("rounded", Nh.class));
        assertThrows(IllegalArgumentException.class, () -> registry.setConfiguration(realizer, "rounded"));
        assertEquals("rounded", realizer.configuration.name, "a realizer keeps a removed configuration");
    }

    @Test
    void namesAreReadOnly() {
        ConfigRegistry registry = NodeRealizer.getConfigRegistry();
        assertThrows(UnsupportedOperationException.class, () -> registry.getConfigurationNames().add("x"));
    }
}
