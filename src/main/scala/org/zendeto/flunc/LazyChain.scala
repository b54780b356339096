/*
 * Builds a per-element pipeline by composing Seq-to-Seq steps; foreach and forEach then yield a
 * function fed one input at a time. Counters and flags in the counting and While steps are created
 * once per step and persist across every call of that function, so positions count across all
 * inputs.
 */
package org.zendeto.flunc

class LazyChain[A, B](private val current: A => Seq[B]) {

  private def chain[C](next: Seq[B] => Seq[C]): LazyChain[A, C] =
    new LazyChain[A, C](current.andThen(next))

  def filter(f: B => Boolean): LazyChain[A, B] =
    chain(_.filter(f))

  def skipEvery(n: Int): LazyChain[A, B] =
    if n <= 0 then
      this
    else {
      // With n = 3, the 3rd, 6th and 9th elements seen overall are removed, because count never
      // resets.
      var count = 0
      chain(
        _.filterNot { _ =>
          count += 1
          count % n == 0
        }
      )
    }

  def keepEvery(n: Int): LazyChain[A, B] =
    if n <= 0 then
      this
    else {
      var count = 0
      chain(
        _.filter { _ =>
          count += 1
          count % n == 0
        }
      )
    }

  def map[C](f: B => C): LazyChain[A, C] =
    chain(_.map(f))

  def flatMap[C](f: B => Seq[C]): LazyChain[A, C] =
    chain(_.flatMap(f))

  def drop(n: Int): LazyChain[A, B] =
    if n <= 0 then
      this
    else {
      // Starting at -1 makes the first element see 0; with n = 2, only the first two elements ever
      // pass through are dropped.
      var count = -1
      chain(
        _.filterNot { _ =>
          count += 1
          count < n
        }
      )
    }

  def dropWhile(condition: B => Boolean): LazyChain[A, B] = {
    var done = false
    chain(
      _.filterNot { element =>
        val drop = condition(element)
        // After one element fails the condition, done stays true for all later elements and calls.
        done = done || !drop
        !done && drop
      }
    )
  }

  def take(n: Int): LazyChain[A, B] =
    if n <= 0 then
      // Any non-positive n yields an empty result for every input.
      chain(_ => Nil)
    else {
      var count = 0
      chain(
        _.filter { _ =>
          count += 1
          count <= n
        }
      )
    }

  def takeWhile(condition: B => Boolean): LazyChain[A, B] = {
    var done = false
    chain(
      _.filter { element =>
        val take = condition(element)
        done = done || !take
        !done && take
      }
    )
  }

  /** Build the final function that applies the entire chain of operations lazily
    */
  def foreach(action: B => Unit): A => Unit =
    element => current(element).foreach(action)

  def forEach(action: java.util.function.Consumer[B]): java.util.function.Consumer[A] =
    element => current(element).foreach(action.accept)
}

object LazyChain {
  def build[I](): LazyChain[I, I] =
    new LazyChain[I, I](a => List(a))
}
