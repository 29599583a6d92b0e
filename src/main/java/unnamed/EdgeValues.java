/*
 * Getter and setter contract for nullable left and right integer edge values.
 */
package unnamed;

public interface EdgeValues {
   void setLeft(Integer left);

   Integer getLeft();

   void setRight(Integer right);

   Integer getRight();
}
