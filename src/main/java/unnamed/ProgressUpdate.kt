/*
 * An empty class with no fields or methods; instances carry only identity.
 */
package unnamed

class ProgressUpdate
