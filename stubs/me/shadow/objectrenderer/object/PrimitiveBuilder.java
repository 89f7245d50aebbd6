// Stand-in for the object renderer: builds a model into primitives, here its vertices.
package me.shadow.objectrenderer.object;

public class PrimitiveBuilder {
}
