// Stands in for kotlinx.parcelize.Parcelize: the kotlin-parcelize compiler plugin is not part of the
// build, so only the annotation is here and the classes carrying it write their Parcelable members.
package kotlinx.parcelize

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Parcelize
