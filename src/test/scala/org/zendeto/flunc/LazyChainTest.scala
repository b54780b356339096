/*
 * Checks the push-based chain: stages are composed first, foreach turns the chain into a push
 * function, and each pushed input runs through the stages at once. The tests cover laziness, the
 * Java Consumer adapter, and how each stage counts or stops across successive pushes.
 */
package org.zendeto.flunc

import org.junit.Assert.assertEquals
import org.junit.Test

import scala.collection.mutable.ListBuffer

class LazyChainTest {
  private def run[B](chain: LazyChain[Int, B], inputs: Int*): List[B] = {
    val out = ListBuffer[B]()
    // chain.foreach is evaluated once, so every input goes to the same push function and stage
    // state carries over between inputs, which the counting tests rely on.
    inputs.foreach(chain.foreach(out += _))
    out.toList
  }

  private def ints = LazyChain.build[Int]()

  @Test def foreachRunsNothingUntilAnInputIsPushed(): Unit = {
    val seen = ListBuffer[Int]()
    val out = ListBuffer[Int]()
    // The map function runs only when push is called, shown by seen staying empty until then.
    val push = ints.map { n => seen += n; n * 10 }.foreach(out += _)
    assertEquals(Nil, seen.toList)
    push(1)
    assertEquals(List(10), out.toList)
    push(2)
    assertEquals(List(1, 2), seen.toList)
    assertEquals(List(10, 20), out.toList)
  }

  @Test def forEachGivesAConsumerThatDelivers(): Unit = {
    val out = new java.util.ArrayList[String]()
    val consumer = ints.map(_.toString).forEach(out.add(_))
    consumer.accept(1)
    consumer.accept(2)
    assertEquals(java.util.List.of("1", "2"), out)
  }

  @Test def filterKeepsWhatThePredicateAccepts(): Unit =
    assertEquals(List(2, 4), run(ints.filter(_ % 2 == 0), 1, 2, 3, 4))

  @Test def skipEveryAndKeepEveryCountAcrossPushes(): Unit = {
    assertEquals(List(1, 2, 4, 5), run(ints.skipEvery(3), 1 to 6*))
    assertEquals(List(3, 6), run(ints.keepEvery(3), 1 to 6*))
  }

  @Test def mapAndFlatMap(): Unit = {
    assertEquals(List(2, 4), run(ints.map(_ * 2), 1, 2))
    // 2 yields two 2s, 0 yields nothing, 1 yields one 1.
    assertEquals(List(2, 2, 1), run(ints.flatMap(n => List.fill(n)(n)), 2, 0, 1))
  }

  @Test def dropAndDropWhile(): Unit = {
    assertEquals(List(3, 4), run(ints.drop(2), 1, 2, 3, 4))
    // Dropping ends at the first 3, so the later 1 still passes.
    assertEquals(List(3, 1, 4), run(ints.dropWhile(_ < 3), 1, 2, 3, 1, 4))
  }

  @Test def takeAndTakeWhile(): Unit = {
    assertEquals(List(1, 2), run(ints.take(2), 1, 2, 3))
    assertEquals(Nil, run(ints.take(0), 1, 2))
    assertEquals(List(1, 2), run(ints.takeWhile(_ < 3), 1, 2, 3, 1))
  }

  @Test def nonPositiveCountsLeaveTheChainUnchanged(): Unit =
    assertEquals(List(1, 2, 3), run(ints.drop(-1).skipEvery(-1).keepEvery(0), 1, 2, 3))
}
