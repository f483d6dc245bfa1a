/* Stand-in for the host IDE's oracle.jdeveloper.runner.RunConfiguration: a named set of run options. */
package oracle.jdeveloper.runner;

public class RunConfiguration {
  private String name;
  private String javaOptions;

  public RunConfiguration() {
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getJavaOptions() {
    return javaOptions;
  }

  public void setJavaOptions(String javaOptions) {
    this.javaOptions = javaOptions;
  }
}
