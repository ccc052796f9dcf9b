/*
 * Keeps named routing contexts, each a bundle of component objects looked up by their interface
 * class. registerContext copies a class-keyed map into a new RoutingContext, and
 * newDefaultImplementations supplies a starting map holding the two components that registration
 * demands. getComponent reads a component back by context name and class, and attachContext points
 * a ContextHolder at a registered context. contextNames is a read-only view over the keys of
 * contexts, so it follows every register and remove.
 */
package app.routing;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ContextRegistry{
    /**
     * Built in the constructor but never put into contexts, so getComponent and attachContext
     * cannot reach it by the name "DEFAULT".
     */
    private final RoutingContext defaultContext;
    Map contexts;
    Set contextNames;

    /**
     * Returns a fresh map on each call, so a caller can add its own entries and pass it to
     * registerContext without touching other callers' maps.
     */
    public Map newDefaultImplementations(){
        Map map=new HashMap();
        map.put(BendHandler.class, new DefaultBendHandler());
        map.put(PathCalculator.class, new DefaultPathCalculator());
        return map;
    }

    /**
     * Keys are matched by exact Class identity, so a component stored under
     * DefaultBendHandler.class rather than BendHandler.class leaves bendHandler null and fails the
     * check. Absent optional keys simply leave their fields null.
     */
    public void registerContext(String name, Map map){
        RoutingContext routingcontext=new RoutingContext(name);
        routingcontext.rules=(RuleSet)map.get(RuleSet.class);
        routingcontext.obstacles=(Obstacles)map.get(Obstacles.class);
        routingcontext.netList=(NetList)map.get(NetList.class);
        routingcontext.clearance=(Clearance)map.get(Clearance.class);
        routingcontext.layers=(Layers)map.get(Layers.class);
        routingcontext.pathCalculator=(PathCalculator)map.get(PathCalculator.class);
        routingcontext.pins=(Pins)map.get(Pins.class);
        routingcontext.bounds=(Bounds)map.get(Bounds.class);
        routingcontext.costModel=(CostModel)map.get(CostModel.class);
        routingcontext.routeSegments=(RouteSegments)map.get(RouteSegments.class);
        routingcontext.bendHandler=(BendHandler)map.get(BendHandler.class);
        routingcontext.ruler=(Ruler)map.get(Ruler.class);
        routingcontext.router=(Router)map.get(Router.class);
        routingcontext.tracks=(Tracks)map.get(Tracks.class);
        routingcontext.vias=(Vias)map.get(Vias.class);
        // Both required-component checks run after every field is filled but before the put, so a
        // failed registration leaves contexts unchanged.
        try{
            routingcontext.strategy=(Strategy)map.get(Strategy.class);
            if(routingcontext.pathCalculator==null)
                throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        catch(IllegalArgumentException ex){
            throw ex;
        }
        try{
            if(routingcontext.bendHandler==null)
                throw new IllegalArgumentException("Need BendHandler instance!");
        }
        catch(IllegalArgumentException ex){
            throw ex;
        }
        // Reusing a name replaces the earlier context for that name.
        contexts.put(name, routingcontext);
    }

    /**
     * Returns null both for an unknown context name and for a class other than the sixteen handled
     * below. The comparison is by ==, so a subclass or implementation class never matches.
     */
    public Object getComponent(String name, Class class_){
        RoutingContext routingcontext;
        routingcontext=(RoutingContext)contexts.get(name);
        if(routingcontext==null)
            return null;
        if(class_==RuleSet.class)
            return routingcontext.rules;
        if(class_==Obstacles.class)
            return routingcontext.obstacles;
        if(class_==NetList.class)
            return routingcontext.netList;
        if(class_==Clearance.class)
            return routingcontext.clearance;
        if(class_==Layers.class)
            return routingcontext.layers;
        if(class_==PathCalculator.class)
            return routingcontext.pathCalculator;
        if(class_==Pins.class)
            return routingcontext.pins;
        if(class_==Bounds.class)
            return routingcontext.bounds;
        if(class_==CostModel.class)
            return routingcontext.costModel;
        if(class_==RouteSegments.class)
            return routingcontext.routeSegments;
        if(class_==BendHandler.class)
            return routingcontext.bendHandler;
        if(class_==Ruler.class)
            return routingcontext.ruler;
        if(class_==Router.class)
            return routingcontext.router;
        if(class_==Tracks.class)
            return routingcontext.tracks;
        if(class_==Vias.class)
            return routingcontext.vias;
        if(class_==Strategy.class)
            return routingcontext.strategy;
        return null;
    }

    RoutingContext getDefaultContext(){
        return defaultContext;
    }

    /**
     * An unknown name throws IllegalArgumentException before the holder is touched.
     */
    public void attachContext(ContextHolder contextholder, String name){
        RoutingContext routingcontext;
        routingcontext=(RoutingContext)contexts.get(name);
        try{
            if(routingcontext==null)
                throw new IllegalArgumentException();
        }
        catch(IllegalArgumentException ex){
            throw ex;
        }
        // nothing to do when the holder already uses this context
        if(ContextHolder.getContext(contextholder)==routingcontext)
        {
            return;
        }
        // The new context is installed before the tracks attach, because the attach call reads the
        // tracks through the holder's context.
        ContextHolder.setContext(contextholder, routingcontext);
        if(ContextHolder.getContext(contextholder).tracks!=null)
        {
            ContextHolder.getContext(contextholder).tracks.attach(contextholder);
        }
        contextholder.detach();
        if(!RoutingOptions.enabled)
        {
            return;
        }
        throw new IllegalArgumentException();
    }

    public Set getContextNames(){
        return contextNames;
    }

    public void removeContext(String name){
        // Removing an unknown name does nothing, as HashMap.remove does in that case.
        contexts.remove(name);
    }

    private ContextRegistry(){
        defaultContext=new RoutingContext("DEFAULT");
        defaultContext.bendHandler=new DefaultBendHandler();
        defaultContext.pathCalculator=new DefaultPathCalculator();
        contexts=new HashMap();
        // The unmodifiable view is live, so later registerContext and removeContext calls show up
        // in it, but callers cannot change the registry through it.
        contextNames=Collections.unmodifiableSet(contexts.keySet());
    }

}
