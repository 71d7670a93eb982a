/*
 * Holds the counts and timing that one dataset and equivalence run produced, and derives accuracy
 * and error ratios from them. All fields are set once by the constructor and only read afterwards.
 * Since the ratios divide ints as doubles, a zero denominator gives NaN or Infinity instead of
 * throwing. equals and hashCode cover all eight fields, so records match only when every count,
 * the time, the dataset and the equivalence are equal.
 */
package io.github.teldador.experiments;

import io.github.teldador.BytecodeEquivalence;
import io.github.teldador.datasets.DataSet;

import java.io.PrintStream;
import java.text.NumberFormat;
import java.util.Objects;

/** A row keeping the results of a single comparison of many pairs of JAR files, or more generally, of a comparison of
 * two folders containing several compiled binaries.
 */
public class ResultRecord {
    private DataSet dataSet = null;
    private BytecodeEquivalence equivalence = null;

    /**
     * jarCount is the number of distinct container pairs, and jarCheckPassedCount is how many of
     * them were classified correctly.
     */
    private int jarCount = 0;
    private int jarCheckPassedCount = 0;

    /**
     * classCount counts class pairs where both sides validated. Errors are included in that count.
     */
    private int classCount = 0;
    private int classCheckPassedCount = 0;

    private int classErrorCount = 0;

    /**
     * The time is in milliseconds, measured around the comparison pass.
     */
    private long analysisTime = 0;

    public ResultRecord(
        DataSet dataSet,
        BytecodeEquivalence equivalence,
        int jarCount, int jarCheckPassedCount,
        int classCount, int classCheckPassedCount, int classErrorCount,
        long analysisTime
    ) {
        this.dataSet = dataSet;
        this.equivalence = equivalence;
        this.jarCount = jarCount;
        this.jarCheckPassedCount = jarCheckPassedCount;
        this.classCount = classCount;
        this.classCheckPassedCount = classCheckPassedCount;
        this.classErrorCount = classErrorCount;
        this.analysisTime = analysisTime;
    }

    public void print(PrintStream out) {
        NumberFormat formatter = NumberFormat.getInstance();
        out.println("dataset: " + dataSet.name());
        out.println("equivalence: " + equivalence.name());
        out.println("analysis time (ms): " +formatter.format(analysisTime));
        out.println("total pairs of classes analysed: " + formatter.format(classCount));
        out.println("class errors encountered: " + formatter.format(classErrorCount));
        out.println("correctly classified classes: " + formatter.format(classCheckPassedCount));
        out.println("class classification accuracy: " + formatter.format(getClassAccuracy()));
        // This line prints the total count of distinct jar pairs under the label "equal jars".
        out.println("equal jars: " + formatter.format(jarCount));
        out.println("correctly classified jars: " + formatter.format(jarCheckPassedCount));
        out.println("jar classification accuracy: " + formatter.format(getJarAccuracy()));
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public BytecodeEquivalence getEquivalence() {
        return equivalence;
    }

    public int getJarCount() {
        return jarCount;
    }

    public int getJarCheckPassedCount() {
        return jarCheckPassedCount;
    }

    public int getClassCount() {
        return classCount;
    }

    public int getClassCheckPassedCount() {
        return classCheckPassedCount;
    }

    public int getClassErrorCount() {
        return classErrorCount;
    }

    public long getAnalysisTime() {
        return analysisTime;
    }

    /**
     * Pairs that errored are removed from the denominator. For example, 100 pairs with 10 errors
     * and 81 correct give 81 / 90 = 0.9. If every pair errored, the result is 0 / 0.0, which is
     * NaN.
     */
    public double getClassAccuracy() {
        return classCheckPassedCount / (classCount - (double)classErrorCount);
    }

    /**
     * Unlike the accuracy, this ratio uses all counted pairs as its denominator. For example, 10
     * errors among 100 pairs give 0.1.
     */
    public double getErrorRatio() {
        return (double)getClassErrorCount() / classCount;
    }

    public boolean hasErrors() {
        return getClassErrorCount() > 0;
    }

    /**
     * Zero jar pairs give 0 / 0.0, which is NaN.
     */
    public double getJarAccuracy() {
        return (double)jarCheckPassedCount / jarCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResultRecord that = (ResultRecord) o;
        return jarCount == that.jarCount
            && jarCheckPassedCount == that.jarCheckPassedCount
            && classCount == that.classCount
            && classCheckPassedCount == that.classCheckPassedCount
            && classErrorCount == that.classErrorCount
            && analysisTime == that.analysisTime
            && Objects.equals(dataSet, that.dataSet)
            && Objects.equals(equivalence, that.equivalence);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            dataSet, equivalence, jarCount, jarCheckPassedCount, classCount, classCheckPassedCount,
            classErrorCount, analysisTime
        );
    }
}
