/*
 * Stores named realizer configurations and applies them to node realizers. Each configuration is
 * built from a caller-filled map keyed by Class, whose entries are copied into typed fields of a
 * new RealizerConfiguration. getProvider reads one of those fields back by name and Class.
 * setConfiguration and install attach a configuration to a NodeRealizer and then call refresh,
 * which re-applies and repaints it.
 */
package app.routing;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigRegistry {

    private final RealizerConfiguration defaultConfig;
    /**
     * Maps configuration name to RealizerConfiguration; adding under an existing name replaces the
     * earlier entry.
     */
    Map configurations;
    Set configurationNames;

    private ConfigRegistry() {
        defaultConfig = new RealizerConfiguration("DEFAULT");
        configurations = new HashMap();
        // A read-only live view of the map's keys, so it reflects later adds and removes without
        // being rebuilt.
        configurationNames = Collections.unmodifiableSet(configurations.keySet());
    }

    /**
     * Gives callers a fresh empty map to fill with Class-to-implementation entries before passing
     * it to addConfiguration; the registry keeps no reference to it.
     */
    public Map createMap() {
        return new HashMap();
    }

    public void addConfiguration(String name, Map map) {
        RealizerConfiguration configuration = createConfiguration(name, map);
        // Realizers already holding a replaced configuration keep the old object until
        // setConfiguration assigns the new one.
        configurations.put(name, configuration);
    }

    /**
     * Returns null when the name is unknown, when the map had no entry for that class, or when
     * clazz matches none of the listed classes. Matching is by exact Class identity, so a
     * subtype's Class also gives null.
     */
    public Object getProvider(String name, Class clazz) {
        RealizerConfiguration configuration = (RealizerConfiguration) configurations.get(name);
        if(configuration == null)
            return null;
        if(clazz == jh.class)
            return configuration.jhImpl;
        if(clazz == Nh.class)
            return configuration.nhImpl;
        if(clazz == jZ.class)
            return configuration.jZImpl;
        if(clazz == e1.class)
            return configuration.e1Impl;
        if(clazz == Ls.class)
            return configuration.lsImpl;
        if(clazz == L4.class)
            return configuration.l4Impl;
        if(clazz == jj.class)
            return configuration.jjImpl;
        if(clazz == ND.class)
            return configuration.ndImpl;
        if(clazz == Uj.class)
            return configuration.ujImpl;
        if(clazz == At.class)
            return configuration.atImpl;
        if(clazz == L6.class)
            return configuration.l6Impl;
        if(clazz == app.routing.J.O.class)
            return configuration.oImpl;
        if(clazz == Nm.class)
            return configuration.nmImpl;
        if(clazz == C.class)
            return configuration.cImpl;
        if(clazz == uq.class)
            return configuration.uqImpl;
        if(clazz == Lj.class)
            return configuration.ljImpl;
        if(clazz == La.class)
            return configuration.laImpl;
        return null;
    }

    /**
     * Created once in the constructor and never put into the map, so it is absent from
     * getConfigurationNames.
     */
    RealizerConfiguration getDefaultConfiguration() {
        return defaultConfig;
    }

    /**
     * Unlike getProvider, an unknown name throws IllegalArgumentException instead of returning
     * null.
     */
    RealizerConfiguration getConfiguration(String name) {
        RealizerConfiguration configuration = (RealizerConfiguration) configurations.get(name);
        if(configuration == null) {
            throw new IllegalArgumentException((new StringBuffer()).append("Given configuration for GenericNodeRealizer does not exist: \"").append(name).append("\"").toString());
        } else {
            return configuration;
        }
    }

    public void setConfiguration(NodeRealizer realizer, String name) {
        RealizerConfiguration configuration = getConfiguration(name);
        // Identity check: assigning the configuration the realizer already holds skips refresh and
        // the repaint.
        if(realizer.configuration != configuration) {
            realizer.configuration = configuration;
            refresh(realizer);
        }
    }

    public Set getConfigurationNames() {
        return configurationNames;
    }

    public void removeConfiguration(String name) {
        configurations.remove(name);
    }

    /**
     * Order matters: the C handler, when present, configures the realizer first, then the realizer
     * reads its configuration and repaints. The realizer's configuration must be non-null.
     */
    static void refresh(NodeRealizer realizer) {
        C handler = realizer.configuration.cImpl;
        if(handler != null)
            handler.configure(realizer);
        realizer.updateFromConfiguration();
        realizer.repaint();
    }

    /**
     * The configuration built here is not registered under its name, so it serves only this
     * realizer and is always refreshed.
     */
    static void install(NodeRealizer realizer, String name, Map map) {
        realizer.configuration = createConfiguration(name, map);
        refresh(realizer);
    }

    /**
     * Missing keys leave the matching field null; a value of the wrong type under a key throws
     * ClassCastException during the cast.
     */
    private static RealizerConfiguration createConfiguration(String name, Map map) {
        RealizerConfiguration configuration = new RealizerConfiguration(name);
        configuration.jhImpl = (jh) map.get(jh.class);
        configuration.nhImpl = (Nh) map.get(Nh.class);
        configuration.jZImpl = (jZ) map.get(jZ.class);
        configuration.e1Impl = (e1) map.get(e1.class);
        configuration.lsImpl = (Ls) map.get(Ls.class);
        configuration.l4Impl = (L4) map.get(L4.class);
        configuration.jjImpl = (jj) map.get(jj.class);
        configuration.ndImpl = (ND) map.get(ND.class);
        configuration.ujImpl = (Uj) map.get(Uj.class);
        configuration.atImpl = (At) map.get(At.class);
        configuration.l6Impl = (L6) map.get(L6.class);
        configuration.oImpl = (app.routing.J.O) map.get(app.routing.J.O.class);
        configuration.nmImpl = (Nm) map.get(Nm.class);
        configuration.cImpl = (C) map.get(C.class);
        configuration.uqImpl = (uq) map.get(uq.class);
        configuration.ljImpl = (Lj) map.get(Lj.class);
        configuration.laImpl = (La) map.get(La.class);
        return configuration;
    }

    ConfigRegistry(FactoryAccess access) {
        this();
    }
}
