package com.galvelix.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.TimeUnit;

/**
 * JobService with job id 1; scheduling again with the same id replaces the pending job.
 */
public class TestService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        //do background work

        doJob(jobParameters);

        // true tells the scheduler work is ongoing; doJob finishes it at once anyway.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // false means a stopped job is not rescheduled.
        return false;
    }

    //向 JobScheduler 注册任务
    public static void doService(final Context context){
        JobScheduler jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        //执行 jobScheduler 任务的类
        ComponentName componentName = new ComponentName(context, TestService.class);

        final JobInfo.Builder builder = new JobInfo.Builder(1, componentName);

        //最小时间 | 启动后至少多久才触发  10毫秒
        builder.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(10));
        //最晚时间 | 超过此时间后必定执行  15毫秒
        builder.setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(15));
        //所需网络 任何网络
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        //重试退避策略：线性，初始间隔10分钟
        builder.setBackoffCriteria(TimeUnit.MINUTES.toMillis(10), JobInfo.BACKOFF_POLICY_LINEAR);
        //充电状态 充电或者不充电都执行
        builder.setRequiresCharging(false);

        // setImportantWhileForeground exists only from API 28 (P).
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            builder.setImportantWhileForeground(true);
        }

        jobScheduler.schedule(builder.build());
    }

    private void doJob(JobParameters jobParameters){
        // needsReschedule=true makes each run schedule the next one under the backoff policy.
        jobFinished(jobParameters, true);
    }
}
