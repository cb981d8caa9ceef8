package unnamed;

/** Told how an asynchronous result ended. */
public interface Observer {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
