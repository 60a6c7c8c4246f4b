/*
 * Helpers for a two-case Result, Success or Failure: run side effects, unwrap with a fallback,
 * transform either side, and chain steps that themselves return results. The combine overloads
 * merge two to four results that share one failure type. Each passes its arguments to
 * combineUnsafe, which yields the first Failure in argument order or a Success list, then casts
 * the list items back to their declared types by position. Branches a helper leaves untouched
 * return the receiver itself rather than a new object.
 */
package com.alnevel.player.util

fun <T> T.asResultSuccess(): Success<T> = Success(this)

/**
 * Calls useSuccess only when the receiver is a Success and returns the receiver unchanged, so
 * calls can be chained; ifFailure does the same for a Failure.
 */
inline fun <S, F> Result<S, F>.ifSuccess(useSuccess: (S) -> Unit): Result<S, F> =
    also { (it as? Success)?.also { s -> useSuccess(s.success) } }

inline fun <S, F> Result<S, F>.ifFailure(useFailure: (F) -> Unit): Result<S, F> =
    also { (it as? Failure)?.also { f -> useFailure(f.failure) } }

/**
 * Unwraps a Success directly; a Failure is turned into a success value by transformFailure, so the
 * caller always gets a plain value, never a Result.
 */
@Suppress("UNCHECKED_CAST")
inline fun <S, F> Result<S, F>.successOr(transformFailure: (failure: F) -> S): S = when (this) {
    is Success -> success
    is Failure -> transformFailure(failure)
}

@Suppress("UNCHECKED_CAST")
inline fun <S, F> Result<S, F>.failureOr(transformSuccess: (success: S) -> F): F = when (this) {
    is Success -> transformSuccess(success)
    is Failure -> failure
}

@Suppress("UNCHECKED_CAST")
inline fun <InS, OutS, InF, OutF> Result<InS, InF>.map(
    transformSuccess: (success: InS) -> OutS,
    transformFailure: (failure: InF) -> OutF,
): Result<OutS, OutF> = when (this) {
    is Success -> Success(transformSuccess(success))
    is Failure -> Failure(transformFailure(failure))
}

@Suppress("UNCHECKED_CAST")
inline fun <InS, OutS, F> Result<InS, F>.mapSuccess(
    transform: (success: InS) -> OutS,
): Result<OutS, F> = when (this) {
    is Success -> Success(transform(success))
    is Failure -> this
}

@Suppress("UNCHECKED_CAST")
inline fun <InS, OutS, F> Result<List<InS>, F>.mapSuccessList(
    transform: (success: InS) -> OutS,
): Result<List<OutS>, F> = when (this) {
    is Success -> Success(success.map(transform))
    is Failure -> this
}

@Suppress("UNCHECKED_CAST")
inline fun <InF, OutF, S> Result<S, InF>.mapFailure(
    transform: (failure: InF) -> OutF,
): Result<S, OutF> = when (this) {
    is Success -> this
    is Failure -> Failure(transform(failure))
}

/**
 * Unlike map, each branch returns a whole Result, so a Failure may be recovered into a Success or
 * a Success turned into a Failure.
 */
@Suppress("UNCHECKED_CAST")
inline fun <InS, OutS, InF, OutF> Result<InS, InF>.flatMap(
    transformSuccess: (success: InS) -> Result<OutS, OutF>,
    transformFailure: (failure: InF) -> Result<OutS, OutF>,
): Result<OutS, OutF> = when (this) {
    is Success -> transformSuccess(success)
    is Failure -> transformFailure(failure)
}

@Suppress("UNCHECKED_CAST")
inline fun <InS, OutS, F> Result<InS, F>.flatMapSuccess(
    transform: (success: InS) -> Result<OutS, F>,
): Result<OutS, F> = when (this) {
    is Success -> transform(success)
    is Failure -> this
}

@Suppress("UNCHECKED_CAST")
inline fun <InF, OutF, S> Result<S, InF>.flatMapFailure(
    transform: (failure: InF) -> Result<S, OutF>,
): Result<S, OutF> = when (this) {
    is Success -> this
    is Failure -> transform(failure)
}

/**
 * Example: Success(1) with Failure(e) gives Failure(e), and Success(1) with Success("a") gives
 * Success(1 to "a"). When both fail, the first argument's failure is returned.
 */
fun <S1, S2, F> combine(
    first: Result<S1, F>,
    second: Result<S2, F>,
): Result<Pair<S1, S2>, F> = when (val result = combineUnsafe(first, second)) {
    is Success -> result.success.let { (f, s) -> Success(f as S1 to s as S2) }
    is Failure -> result as Failure
}

fun <S1, S2, S3, F> combine(
    first: Result<S1, F>,
    second: Result<S2, F>,
    third: Result<S3, F>,
): Result<Triple<S1, S2, S3>, F> = when (val result = combineUnsafe(first, second, third)) {
    is Success -> result.success.let { (f, s, t) -> Success(Triple(f as S1, s as S2, t as S3)) }
    is Failure -> result as Failure
}

fun <S1, S2, S3, S4, F> combine(
    first: Result<S1, F>,
    second: Result<S2, F>,
    third: Result<S3, F>,
    fourth: Result<S4, F>,
): Result<Quadruple<S1, S2, S3, S4>, F> =
    when (val result = combineUnsafe(first, second, third, fourth)) {
        is Success -> result.success.let { (f, s, t, l) ->
            Success(Quadruple(f as S1, s as S2, t as S3, l as S4))
        }
        is Failure -> result as Failure
    }

// Returns the first failure if any item failed, otherwise the list of all success values in order.
private fun <F> combineUnsafe(vararg items: Result<*, F>): Result<List<*>, F> =
    if (items.any { it is Failure }) items.filterIsInstance<Failure<F>>()
        .first()
    else Success(items.map { it.success })
