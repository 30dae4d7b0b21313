package com.example.yjzh.contacts;

/**
 * Finishes the fetcher's search screen; posted to the UI thread after a failed search.
 */
class FinishOnErrorTask implements Runnable {
	final CompanyContactsFetcher fetcher;

	FinishOnErrorTask(CompanyContactsFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void run() {
		this.fetcher.searchList.finish();
	}
}
