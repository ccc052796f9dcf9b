// Stand-in for the IDE host: diagram library, access token through which it builds a ConfigRegistry
package app.routing;

final class FactoryAccess {
}
