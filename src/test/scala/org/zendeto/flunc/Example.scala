/*
 * Parses each argument as an integer, keeps positives, skips every third, and prints squares for
 * at most four.
 */
package org.zendeto.flunc

object Example {
  def main(args: Array[String]): Unit = {
    val run = LazyChain.build[String]()
      .flatMap(_.toIntOption.toList)
      .filter(_ > 0)
      .skipEvery(3)
      .take(4)
      .map(n => s"$n squared is ${n * n}")
      .foreach(println)
    args.foreach(run)
  }
}
