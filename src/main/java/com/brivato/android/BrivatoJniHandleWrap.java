/*
 * Handler base class that adds a jnilock state and a stored message, so a caller on another thread
 * can block until the engine thread has handled the message. Subclasses supply handleMessageWrap.
 * The handler must be built on a BrivatoCadJniLoopWrap looper, because jnisendMessage casts the
 * looper's thread to that type.
 */
package com.brivato.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.debugTools.debugTool;

public abstract class BrivatoJniHandleWrap extends Handler {
	private static final String TAG =BrivatoJniHandleWrap.class.getSimpleName();
	
	static final int PENDING =1;
	static final int EXECUTING =2;
	static final int FINISHED =3;
	static final int CANCELD=4;//另一个发起。
	static final int QUITLOOP=123456; 
	//锁是临时的，每次放入队列的时候重置为等待－》待处理状态
	int jnilock=PENDING;
	
	Message mMsg;
	
	
	public BrivatoJniHandleWrap(Looper looper) {
		super(looper);
		debugTool.i(TAG, "JniHandleWrap");
	}
	/**
	 * 覆写父类的方法，进行Jni锁的操作
	 * 只做处理逻辑抽象，不处理其他逻辑
	 */
	@Override
	public void handleMessage(Message msg) {
		debugTool.i(TAG, "handleMessage1");
		synchronized (this) {
			jnilock = EXECUTING;
		}
		
		handleMessageWrap(msg);
		
		synchronized (this) {
			jnilock = FINISHED;
			notify();
		}
		
		debugTool.i(TAG, "handleMessage2");

	}
	
	//具体的消息处理逻辑，由子类实现
	abstract void handleMessageWrap(Message msg);

	/**
	 * 发送消息并等待其处理完成，支持多个线程同时发起。
	 * 
	 * @param msg  要发送的消息
	 * @return 消息是否已发送或已处理
	 */
	public boolean jnisendMessage(Message msg) {
		debugTool.i(TAG, "jnisendMessage");
		// Three routes: run the message directly on the engine thread itself, queue it through
		// SendMessage while a RunUILoop is active, or post it to the Android queue and wait.
		BrivatoCadJniLoopWrap cadLooper = (BrivatoCadJniLoopWrap) getLooper().getThread();
		if (Thread.currentThread() == cadLooper) {
			// 如果是同一线程，不用给自己发消息了，直接处理。
			dispatchMessage(msg);
			debugTool.i(TAG, "jnisendMessage1");
			return true;
		}

		if (cadLooper.isRunLooping()) {
			// 消息循环已启动，放入队列并等待处理完成
			this.mMsg = msg;
			cadLooper.SendMessage(this);
			debugTool.i(TAG, "jnisendMessage2");
			return true;
		}
		jnilock = PENDING;
		this.mMsg = msg;
		
		BrivatoJniHandleWrap target = cadLooper.SetUIHandle(this);
		boolean postsuc = super.sendMessage(msg);
		
		mMsg=null;
		
		// 尚未完成或被取消时，等待消息处理结束
		if (jnilock != FINISHED && jnilock!=CANCELD) {
			if (postsuc) {
				synchronized (this) {
					do {
						try {
							wait(1000);
						} catch (InterruptedException e) {
						}
					} while (jnilock != FINISHED && jnilock!=CANCELD);
				}
			}
		}
		// Restoring the previous handle lets an outer waiting sender be cancelled by a later
		// RunUILoop.
		cadLooper.SetUIHandle(target);// 恢复之前的handle
		debugTool.i(TAG, "jnisendMessage3");
		return postsuc;
	}
}
