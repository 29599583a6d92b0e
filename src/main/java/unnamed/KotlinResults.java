package unnamed;

/** kotlin.Result's inline-class statics (constructor-impl, isFailure-impl) under names Java can call. */
public final class KotlinResults {
    private KotlinResults() {
    }

    public static final class Result {
        public static final Companion Companion = new Companion();

        private Result() {
        }

        public static final class Companion {
            private Companion() {
            }
        }

        /** A Result is its value, or a kotlin.Result.Failure wrapping the exception. */
        public static Object constructor_impl(Object value) {
            return value;
        }

        public static boolean isFailure_impl(Object value) {
            return value instanceof kotlin.Result.Failure;
        }
    }
}
