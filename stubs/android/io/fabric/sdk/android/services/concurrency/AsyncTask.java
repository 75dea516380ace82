/*
 * Stand-in for Fabric's AsyncTask, which no registry here serves: the managers use only the
 * members that android.os.AsyncTask has, so it does the work.
 */
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
