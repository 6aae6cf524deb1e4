/*
 * Visitable node contract: current child, defaulted variant, duplicate and visitor dispatch.
 */
package app.core;

public interface Node extends Visitable {

  ChildNode getCurrent();

  Node withDefaults();

  <R, D> R accept(Visitor2<R, D> visitor, D state);

  Node duplicate();
}
