package top.almedor.plothaven.feature.reader

import java.io.File
import unnamed.Account
import unnamed.AppSettings
import unnamed.Book
import unnamed.EbookSettings
import unnamed.LibraryRepository

// The names the ebook reader uses for the app's settings and library members.

/** The ebook reader's settings. */
val AppSettings.reader: EbookSettings get() = ebook

/** The signed-in account. */
val AppSettings.cloudAccount: Account? get() = account

fun LibraryRepository.book(id: String): Book? = find(id)

fun LibraryRepository.fileFor(book: Book): File = bookFile(book)
