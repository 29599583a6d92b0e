/*
 * Takes an Object array from argument 0 of the operation arguments and inserts each element into
 * the applier in array order. An empty array inserts nothing, and one shared instance serves all
 * callers.
 */
package unnamed;

public final class ObjectArrayAppender extends WriterBase {
	public static final ObjectArrayAppender instance;
	
	static {
		ObjectArrayAppender that = new ObjectArrayAppender(0, 1, 1);
		instance = that;
	}

   public ObjectArrayAppender(int i, int i2, int i3) {
      super(i, i2, i3);
   }

   @Override
   public final void execute(OperationArgs setter, NodeApplier applier, SlotStore slots, LibraryRepository rememberManager, OperationContext operations) {
      int i = 0;
      Object[] obj = (Object[]) setter.get(0);
      int length = obj.length;
      while (i < length) {
         applier.insert(obj[i]);
         i++;
      }
	}
}
