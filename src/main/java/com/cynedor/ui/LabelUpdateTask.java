package com.cynedor.ui;

class LabelUpdateTask implements Runnable  {
	final StatusHolder holder;
	
	LabelUpdateTask(StatusHolder h) {
		holder = h;
	}
	
	@Override
	public void run() {
			holder.host.progressDialog.setProgress(StatusHolder.getProgress(holder));
			holder.host.progressDialog.setMessage(StatusHolder.getStatusText(holder));
	}
}
