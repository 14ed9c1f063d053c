package app.common.core.subscribers

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to RxJava's Consumer; the aliases below only name roles and all share
 * this class.
 */
class CallbackConsumer<T>(private val callback: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) = callback(value)
}

typealias CurrentUserSuccess<T> = CallbackConsumer<T>
typealias UserDetailSuccess<T> = CallbackConsumer<T>
typealias FollowersSuccess<T> = CallbackConsumer<T>
typealias InboxSuccess<T> = CallbackConsumer<T>
typealias RandomUsersSuccess<T> = CallbackConsumer<T>
typealias CurrentUserError = CallbackConsumer<Throwable>
typealias UserDetailError = CallbackConsumer<Throwable>
typealias FollowersError = CallbackConsumer<Throwable>
typealias InboxError = CallbackConsumer<Throwable>
typealias RandomUsersError = CallbackConsumer<Throwable>
