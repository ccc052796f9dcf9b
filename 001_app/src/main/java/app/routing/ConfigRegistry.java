package app.routing;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds named RealizerConfiguration instances keyed by name. Lookups by an unknown name return
 * null in getProvider but throw in getConfiguration.
 */
public final class ConfigRegistry {

    private final RealizerConfiguration defaultConfig;
    Map configurations;
    Set configurationNames;

    private ConfigRegistry() {
        defaultConfig = new RealizerConfiguration("DEFAULT");
        configurations = new HashMap();
        // A live read-only view of the map's keys, so later adds and removes show through it and
        // callers cannot change the registry through it.
        configurationNames = Collections.unmodifiableSet(configurations.keySet());
    }

    public Map createMap() {
        return new HashMap();
    }

    /**
     * The providers are read out of map once, and map itself is not kept. Adding under an existing
     * name replaces the entry, but realizers already holding the old configuration keep it.
     */
    public void addConfiguration(String s, Map map) {
        RealizerConfiguration generics = createConfiguration(s, map);
        configurations.put(s, generics);
    }

    /**
     * Keys are matched by exact class identity, so a subclass or any class not listed here gives
     * null, as does an unknown name.
     */
    public Object getProvider(String s, Class clazz) {
        RealizerConfiguration generics = (RealizerConfiguration) configurations.get(s);
        if(generics == null)
            return null;
        if(clazz == jh.class)
            return generics.jhImpl;
        if(clazz == Nh.class)
            return generics.nhImpl;
        if(clazz == jZ.class)
            return generics.jZImpl;
        if(clazz == e1.class)
            return generics.e1Impl;
        if(clazz == Ls.class)
            return generics.lsImpl;
        if(clazz == L4.class)
            return generics.l4Impl;
        if(clazz == jj.class)
            return generics.jjImpl;
        if(clazz == ND.class)
            return generics.ndImpl;
        if(clazz == Uj.class)
            return generics.ujImpl;
        if(clazz == At.class)
            return generics.atImpl;
        if(clazz == L6.class)
            return generics.l6Impl;
        if(clazz == app.routing.J.O.class)
            return generics.oImpl;
        if(clazz == Nm.class)
            return generics.nmImpl;
        if(clazz == C.class)
            return generics.cImpl;
        if(clazz == uq.class)
            return generics.uqImpl;
        if(clazz == Lj.class)
            return generics.ljImpl;
        if(clazz == La.class)
            return generics.laImpl;
        return null;
    }

    RealizerConfiguration getDefaultConfiguration() {
        return defaultConfig;
    }

    /**
     * Unlike getProvider, an unknown name is an error here.
     */
    RealizerConfiguration getConfiguration(String s) {
        RealizerConfiguration generics = (RealizerConfiguration) configurations.get(s);
        if(generics == null) {
            throw new IllegalArgumentException((new StringBuffer()).append("Given configuration for GenericNodeRealizer does not exist: \"").append(s).append("\"").toString());
        } else {
            return generics;
        }
    }

    public void setConfiguration(NodeRealizer realizer, String s) {
        RealizerConfiguration generics = getConfiguration(s);
        // This is an identity check. A configuration re-added under the same name is a new object,
        // so switching to it still refreshes.
        if(realizer.configuration != generics) {
            realizer.configuration = generics;
            refresh(realizer);
        }
    }

    public Set getConfigurationNames() {
        return configurationNames;
    }

    /**
     * Realizers already using this configuration keep their reference to it.
     */
    public void removeConfiguration(String s) {
        configurations.remove(s);
    }

    /**
     * The handler stored under C.class, if any, sees the realizer first. The realizer then updates
     * from the configuration and repaints last, so the repaint shows both changes.
     * realizer.configuration must not be null.
     */
    static void refresh(NodeRealizer realizer) {
        C handler = realizer.configuration.cImpl;
        if(handler != null)
            handler.configure(realizer);
        realizer.updateFromConfiguration();
        realizer.repaint();
    }

    /**
     * The configuration is built for this realizer only and is not put into the registry, so its
     * name never appears in getConfigurationNames.
     */
    static void install(NodeRealizer realizer, String s, Map map) {
        realizer.configuration = createConfiguration(s, map);
        refresh(realizer);
    }

    /**
     * Class keys that are absent leave their field null. A value of the wrong type under a key
     * throws ClassCastException here.
     */
    private static RealizerConfiguration createConfiguration(String s, Map map) {
        RealizerConfiguration generics = new RealizerConfiguration(s);
        generics.jhImpl = (jh) map.get(jh.class);
        generics.nhImpl = (Nh) map.get(Nh.class);
        generics.jZImpl = (jZ) map.get(jZ.class);
        generics.e1Impl = (e1) map.get(e1.class);
        generics.lsImpl = (Ls) map.get(Ls.class);
        generics.l4Impl = (L4) map.get(L4.class);
        generics.jjImpl = (jj) map.get(jj.class);
        generics.ndImpl = (ND) map.get(ND.class);
        generics.ujImpl = (Uj) map.get(Uj.class);
        generics.atImpl = (At) map.get(At.class);
        generics.l6Impl = (L6) map.get(L6.class);
        generics.oImpl = (app.routing.J.O) map.get(app.routing.J.O.class);
        generics.nmImpl = (Nm) map.get(Nm.class);
        generics.cImpl = (C) map.get(C.class);
        generics.uqImpl = (uq) map.get(uq.class);
        generics.ljImpl = (Lj) map.get(Lj.class);
        generics.laImpl = (La) map.get(La.class);
        return generics;
    }

    /**
     * The argument is not used; construction is the same as the no-argument constructor.
     */
    ConfigRegistry(FactoryAccess access) {
        this();
    }
}
